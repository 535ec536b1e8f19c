package ch.dorsato.ehcbiel.overtime.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import ch.dorsato.ehcbiel.overtime.MainApplication;
import ch.dorsato.ehcbiel.overtime.foliomodel.HtmlAsset;
import ch.dorsato.ehcbiel.overtime.foliomodel.PdfAsset;
import ch.dorsato.ehcbiel.overtime.foliomodel.RasterAsset;
import ch.dorsato.ehcbiel.overtime.foliomodel.Tile;
import ch.dorsato.ehcbiel.overtime.foliomodel.parser.FolioReaderException;
import ch.dorsato.ehcbiel.overtime.model.Article;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith( RobolectricTestRunner.class )
public class ArticleParseTest {

	@Rule public TemporaryFolder _folder = new TemporaryFolder();

	private Article _article;

	/** Runs an ArticleParse of a new article folder holding the given Folio.xml (none if null). */
	private ArticleParse parse( String folioXml ) throws Exception {
		File root = _folder.newFolder();
		if ( folioXml != null ) {
			Files.writeString( new File( root, "Folio.xml" ).toPath(), folioXml );
		}
		_article = new Article( "a1", root );
		ArticleParse parse = new ArticleParse( _article, false );
		CountDownLatch removed = new CountDownLatch( 1 );
		parse.getRemovedSignal().add( operation -> removed.countDown() );
		MainApplication.getApplication().getApplicationGraph().get( OperationManager.class ).start( parse );
		assertTrue( removed.await( 10, TimeUnit.SECONDS ) );
		return parse;
	}

	@Test
	public void parsesTilesAndTrustedFlag() throws Exception {
		ArticleParse parse = parse( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<article trusted=\"true\">\n"
				+ " <tile><raster href=\"p1.jpg\" width=\"1024\" height=\"768\"/><thumbnail href=\"t1.jpg\" width=\"64\" height=\"48\"/></tile>\n"
				+ " <tile><thumbnail href=\"t2.jpg\" width=\"32\" height=\"24\"/><pdf href=\"doc.pdf\" page=\"2\"/></tile>\n"
				+ " <tile><html href=\"web/index.html\"></html></tile>\n</article>\n" );
		assertNull( parse.getThrowable() );
		File root = _article.getRoot();
		assertTrue( _article.isTrustedContent() );
		List<Tile> tiles = _article.getTiles();
		assertEquals( 3, tiles.size() );
		RasterAsset raster = (RasterAsset)tiles.get( 0 ).content;
		assertEquals( Uri.fromFile( new File( root, "p1.jpg" ) ), raster.uri );
		assertEquals( 1024, raster.size.width );
		assertEquals( 768, raster.size.height );
		RasterAsset thumbnail = (RasterAsset)tiles.get( 0 ).browseThumbnail;
		assertEquals( Uri.fromFile( new File( root, "t1.jpg" ) ), thumbnail.uri );
		assertEquals( 48, thumbnail.size.height );
		PdfAsset pdf = (PdfAsset)tiles.get( 1 ).content;
		assertEquals( Uri.fromFile( new File( root, "doc.pdf" ) ), pdf.uri );
		assertEquals( 2, pdf.pageIndex );
		assertEquals( Uri.fromFile( new File( root, "t2.jpg" ) ), tiles.get( 1 ).browseThumbnail.uri );
		HtmlAsset html = (HtmlAsset)tiles.get( 2 ).content;
		assertEquals( Uri.fromFile( new File( root, "web/index.html" ) ), html.uri );
		assertNull( tiles.get( 2 ).browseThumbnail );
	}

	@Test
	public void missingManifestFailsWithFileNotFound() throws Exception {
		assertTrue( parse( null ).getThrowable() instanceof FileNotFoundException );
	}

	/** Not well-formed, unknown element, missing or bad attribute. */
	@Test
	public void malformedManifestFailsWithReaderException() throws Exception {
		String[] manifests = {
			"<article><tile><html href=\"a.html\"></tile></article>",
			"<article><tile><video href=\"a.mp4\"/></tile></article>",
			"<article><page><html href=\"a.html\"/></page></article>",
			"<article><tile><pdf href=\"a.pdf\"/></tile></article>",
			"<article><tile><raster href=\"a.jpg\" width=\"wide\" height=\"1\"/></tile></article>"
		};
		for( String manifest : manifests ) {
			Throwable throwable = parse( manifest ).getThrowable();
			assertTrue( manifest + " gave " + throwable, throwable instanceof FolioReaderException );
			assertTrue( _article.getTiles().isEmpty() );
		}
	}
}
