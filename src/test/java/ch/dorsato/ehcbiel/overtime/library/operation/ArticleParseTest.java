/*
 * Tests ArticleParse, which reads an article folder's Folio.xml into the Article's tiles, overlays
 * and trusted flag. The parse helper writes the manifest into a new temporary folder and starts
 * the operation through the application's OperationManager. It then waits for the operation's
 * removed signal, and only after that are the article and the operation's throwable read. Each
 * test checks either the parsed model or, on failure, the throwable's type and that no tiles were
 * kept.
 */
package ch.dorsato.ehcbiel.overtime.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import ch.dorsato.ehcbiel.overtime.MainApplication;
import ch.dorsato.ehcbiel.overtime.foliomodel.*;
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

	/**
	 * Each test gets fresh folders that are deleted afterwards, so every parse call starts from an
	 * empty root.
	 */
	@Rule public TemporaryFolder _folder = new TemporaryFolder();

	/**
	 * Reset by each parse call, so assertions made after a call read that call's article.
	 */
	private Article _article;

	/** Runs an ArticleParse of a new article folder holding the given Folio.xml (none if null). */
	private ArticleParse parse( String folioXml ) throws Exception {
		File root = _folder.newFolder();
		// With null no Folio.xml is written, which is how the missing-manifest case is made.
		if ( folioXml != null ) {
			Files.writeString( new File( root, "Folio.xml" ).toPath(), folioXml );
		}
		_article = new Article( "a1", root );
		ArticleParse parse = new ArticleParse( _article, false );
		// The latch counts down when the operation is removed from the manager; waiting on it
		// keeps the test in step with the worker thread.
		CountDownLatch removed = new CountDownLatch( 1 );
		parse.getRemovedSignal().add( operation -> removed.countDown() );
		MainApplication.getApplication().getApplicationGraph().get( OperationManager.class ).start( parse );
		// Fails the test rather than hanging if the operation is not removed within ten seconds.
		assertTrue( removed.await( 10, TimeUnit.SECONDS ) );
		return parse;
	}

	@Test
	public void parsesTilesAndTrustedFlag() throws Exception {
		// Three tiles: raster content with a thumbnail, PDF content written after its thumbnail
		// (child order does not matter), and HTML with no thumbnail.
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
		// An href resolves against the article root into a file URI: p1.jpg becomes the URI of
		// root/p1.jpg, and web/index.html keeps its subfolder.
		assertEquals( Uri.fromFile( new File( root, "p1.jpg" ) ), raster.uri );
		assertEquals( 1024, raster.size.width );
		assertEquals( 768, raster.size.height );
		RasterAsset thumbnail = (RasterAsset)tiles.get( 0 ).browseThumbnail;
		assertEquals( Uri.fromFile( new File( root, "t1.jpg" ) ), thumbnail.uri );
		assertEquals( 48, thumbnail.size.height );
		PdfAsset pdf = (PdfAsset)tiles.get( 1 ).content;
		assertEquals( Uri.fromFile( new File( root, "doc.pdf" ) ), pdf.uri );
		// The page attribute is kept as given: page="2" gives pageIndex 2.
		assertEquals( 2, pdf.pageIndex );
		assertEquals( Uri.fromFile( new File( root, "t2.jpg" ) ), tiles.get( 1 ).browseThumbnail.uri );
		HtmlAsset html = (HtmlAsset)tiles.get( 2 ).content;
		assertEquals( Uri.fromFile( new File( root, "web/index.html" ) ), html.uri );
		// A tile with no thumbnail element has a null browseThumbnail.
		assertNull( tiles.get( 2 ).browseThumbnail );
	}

	@Test
	public void parsesTheOverlaysOfEachType() throws Exception {
		// One tile holding one overlay of each type; the overlays list keeps document order, so
		// the indexes below run from 0 to 8.
		assertNull( parse( "<article><tile><html href=\"p.html\"/>"
				+ "<image id=\"i\" portraitBounds=\"1,2,3,4\" description=\"d\"><raster for=\"portrait\" href=\"i.png\" width=\"2\" height=\"2\"/><pdf for=\"landscapeThumbnail\" href=\"i.pdf\" page=\"0\"/></image>"
				+ "<hyperlink id=\"h\" landscapeBounds=\"0,0,9,9\" uri=\"navto://a2\" confirm=\"true\" down=\"d.png\"/>"
				+ "<button id=\"b\"><raster for=\"landscapeDown\" href=\"d.png\" width=\"1\" height=\"1\"/><click><group type=\"SEQUENCE\" loopCount=\"-1\">"
				+ "<sleep time=\"5\" loopCount=\"2\"/><overlayAction target=\"m\" type=\"PREVIOUS_STATE\"/><openLink uri=\"http://x/\" inApp=\"true\"/></group></click></button>"
				+ "<multiState id=\"m\"><state id=\"s1\"><audio id=\"a\" href=\"a.mp3\"/></state><state/></multiState><webview id=\"w\" url=\"w.html\"/><video id=\"v\" href=\"v.mp4\"/>"
				+ "<scrollableFrame id=\"f\"><html href=\"f.html\"/></scrollableFrame><imageSequence id=\"s\"><raster href=\"1.png\" width=\"1\" height=\"1\"/>"
				+ "<raster href=\"2.png\" width=\"1\" height=\"1\"/></imageSequence><imagePan id=\"p\"><raster href=\"p.png\" width=\"9\" height=\"9\"/></imagePan></tile></article>" ).getThrowable() );
		// The root's file URI plus a slash is the prefix that every resolved href must carry.
		String root = Uri.fromFile( _article.getRoot() ) + "/";
		List<Overlay> overlays = _article.getTiles().get( 0 ).overlays;
		ImageOverlay image = (ImageOverlay)overlays.get( 0 );
		// Bounds "1,2,3,4" become Rect(1, 2 - 3, 4), that is left, top, right, bottom; raster
		// for="portrait" fills only portraitAsset, leaving landscapeAsset null, and pdf
		// for="landscapeThumbnail" fills landscapePdfThumbnail.
		assertEquals( "i Rect(1, 2 - 3, 4) d " + root + "i.png null", image.id + " " + image.portraitBounds + " " + image.contentDescriptionForAutomation + " " + image.portraitAsset.uri + " " + image.landscapeAsset );
		assertEquals( 0, ( (PdfAsset)image.landscapePdfThumbnail ).pageIndex );
		HyperlinkOverlay link = (HyperlinkOverlay)overlays.get( 1 );
		// The navto URI is kept as is, not resolved; confirm="true" sets
		// requestNavigationConfirmation, openInApplication defaults to false, and with no up
		// attribute the up state is null while down is resolved.
		assertEquals( "Rect(0, 0 - 9, 9) navto://a2 true false null " + root + "d.png", link.landscapeBounds + " " + link.uri + " " + link.requestNavigationConfirmation + " "
				+ link.openInApplication + " " + link.upStateAssetUri + " " + link.downStateAssetUri );
		ButtonOverlay button = (ButtonOverlay)overlays.get( 2 );
		assertEquals( root + "d.png", button.landscapeDownAsset.uri.toString() );
		OverlayActionGroup group = (OverlayActionGroup)button.bindings.get( 0 ).action;
		SleepOverlayAction sleep = (SleepOverlayAction)group.actions.get( 0 );
		OverlayAction previous = (OverlayAction)group.actions.get( 1 );
		OpenLinkAction open = (OpenLinkAction)group.actions.get( 2 );
		// loopCount -1 is kept as given, the sleep's time of 5 gives timeInMs 5, and an openLink
		// with no confirm attribute has requestConfirmation false.
		assertEquals( "SEQUENCE -1 5 2 m PREVIOUS_STATE http://x/ false true", group.type + " " + group.loopCount + " " + sleep.timeInMs + " " + sleep.loopCount + " " + previous.target + " "
				+ previous.type + " " + open.uri + " " + open.requestConfirmation + " " + open.openInApp );
		MultiStateOverlay multiState = (MultiStateOverlay)overlays.get( 3 );
		// An empty state element still counts as a state, so there are two.
		assertEquals( "2 s1 " + root + "a.mp3", multiState.states.size() + " " + multiState.states.get( 0 ).id + " " + ( (AudioOverlay)multiState.states.get( 0 ).overlays.get( 0 ) ).audioUri );
		assertEquals( root + "w.html " + root + "v.mp4 " + root + "f.html 2 " + root + "p.png", ( (WebviewOverlay)overlays.get( 4 ) ).url + " " + ( (VideoOverlay)overlays.get( 5 ) ).videoUri + " "
				+ ( (ScrollableFrameOverlay)overlays.get( 6 ) ).content.uri + " " + ( (ImageSequenceOverlay)overlays.get( 7 ) ).images.size() + " " + ( (ImagePanOverlay)overlays.get( 8 ) ).image.uri );
	}

	@Test
	public void missingManifestFailsWithFileNotFound() throws Exception {
		// A missing manifest does not throw out of the operation; it is kept as its throwable, a
		// FileNotFoundException.
		assertTrue( parse( null ).getThrowable() instanceof FileNotFoundException );
	}

	/** Not well-formed, unknown element, missing or bad attribute. */
	@Test
	public void malformedManifestFailsWithReaderException() throws Exception {
		// In order: an unclosed html element, an unknown movie element, a raster whose for is
		// "side", bounds with three numbers, an overlayAction with no target and type JUMP, a page
		// in place of a tile, a pdf with no page, and a non-numeric width.
		String[] manifests = {
			"<article><tile><html href=\"a.html\"></tile></article>",
			"<article><tile><movie href=\"a.mp4\"/></tile></article>",
			"<article><tile><image id=\"i\"><raster for=\"side\" href=\"a.jpg\" width=\"1\" height=\"1\"/></image></tile></article>",
			"<article><tile><button id=\"b\" portraitBounds=\"1,2,3\"/></tile></article>",
			"<article><tile><button id=\"b\"><click><overlayAction type=\"JUMP\"/></click></button></tile></article>",
			"<article><page><html href=\"a.html\"/></page></article>",
			"<article><tile><pdf href=\"a.pdf\"/></tile></article>",
			"<article><tile><raster href=\"a.jpg\" width=\"wide\" height=\"1\"/></tile></article>"
		};
		for( String manifest : manifests ) {
			Throwable throwable = parse( manifest ).getThrowable();
			assertTrue( manifest + " gave " + throwable, throwable instanceof FolioReaderException );
			// Each manifest gets a new article, and a failed parse must leave it with no tiles
			// rather than a partial list.
			assertTrue( _article.getTiles().isEmpty() );
		}
	}
}
