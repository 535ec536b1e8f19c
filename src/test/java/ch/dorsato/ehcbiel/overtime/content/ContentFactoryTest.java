/*
 * Checks that the content factory, taken from the application's graph, turns an article's tile
 * into the matching view: a crossfade view whose child count depends on the asset kind and the
 * thumbnail, an HTML view that loads the page with the article's anchor, or null for no tile.
 * Assets are written as real files in a temporary folder, so rendered images can be checked by
 * their pixel size and colour. The last test links an asset view to a ready handler and follows
 * attaching and detaching through its show and hide callbacks.
 */
package ch.dorsato.ehcbiel.overtime.content;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import ch.dorsato.ehcbiel.overtime.MainApplication;
import ch.dorsato.ehcbiel.overtime.content.delegates.IContentLifecycle;
import ch.dorsato.ehcbiel.overtime.foliomodel.Asset;
import ch.dorsato.ehcbiel.overtime.foliomodel.Dimension;
import ch.dorsato.ehcbiel.overtime.foliomodel.HtmlAsset;
import ch.dorsato.ehcbiel.overtime.foliomodel.PdfAsset;
import ch.dorsato.ehcbiel.overtime.foliomodel.RasterAsset;
import ch.dorsato.ehcbiel.overtime.foliomodel.Tile;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.utils.concurrent.ThreadUtils;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith( RobolectricTestRunner.class )
public class ContentFactoryTest {

	/**
	 * A new folder is made for each test and deleted after it; the article's root is this folder,
	 * so the files written here belong to the article.
	 */
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	private ContentFactory _factory;
	private Activity _activity;
	private Article _article;

	@Before
	public void setUp() throws Exception {
		// Taking the factory from the app's graph gives it the same dependencies the app uses.
		_factory = MainApplication.getApplication().getApplicationGraph().get( ContentFactory.class );
		_activity = Robolectric.buildActivity( Activity.class ).setup().get();
		_article = new Article( "a1", _folder.getRoot() );
	}

	/** A PNG image, that wide and 3 high, written in the folder. */
	public static RasterAsset png( File root, String name, int width ) throws Exception {
		File file = new File( root, name );
		try ( FileOutputStream out = new FileOutputStream( file ) ) {
			// The bitmap is left blank. Only its width matters: later asserts use it to tell which
			// image a view shows.
			Bitmap.createBitmap( width, 3, Bitmap.Config.ARGB_8888 ).compress( Bitmap.CompressFormat.PNG, 100, out );
		}
		return new RasterAsset( Uri.fromFile( file ), new Dimension( width, 3 ) );
	}

	/**
	 * The tile has only its content and thumbnail set; callers cast the result to the view type
	 * they expect.
	 */
	private IContent content( Asset content, Asset thumbnail ) {
		Tile tile = new Tile();
		tile.content = content;
		tile.browseThumbnail = thumbnail;
		return _factory.contentForTile( _article, tile, _activity );
	}

	@Test
	public void tilesGiveTheirViews() throws Exception {
		RasterAsset image = png( _folder.getRoot(), "i.png", 4 );
		RasterAsset thumbnail = png( _folder.getRoot(), "t.png", 4 );
		// A raster asset with a thumbnail gives two children, with the image view at index 1, and
		// one child without a thumbnail.
		CrossfadeView withThumbnail = (CrossfadeView)content( image, thumbnail );
		assertEquals( 2, withThumbnail.getChildCount() );
		assertTrue( withThumbnail.getChildAt( 1 ) instanceof AssetView );
		assertEquals( 1, ( (CrossfadeView)content( image, null ) ).getChildCount() );
		PdfAsset pdf = new PdfAsset( Uri.fromFile( new File( _folder.getRoot(), "p.pdf" ) ), 0 );
		// A PDF asset adds one child to each case: three with a thumbnail, two without.
		assertEquals( 3, ( (CrossfadeView)content( pdf, thumbnail ) ).getChildCount() );
		assertEquals( 2, ( (CrossfadeView)content( pdf, null ) ).getChildCount() );

		HtmlAsset html = new HtmlAsset( Uri.fromFile( new File( _folder.getRoot(), "index.html" ) ) );
		// Only the first view gets the anchor as a fragment; the second loads the plain URI, so
		// building the view uses up the anchor.
		_article.setNamedAnchor( "sec" );
		assertEquals( html.uri + "#sec", shadowOf( (HtmlAssetView)content( html, null ) ).getLastLoadedUrl() );
		assertEquals( html.uri.toString(), shadowOf( (HtmlAssetView)content( html, null ) ).getLastLoadedUrl() );

		// A null tile gives null, not a view.
		assertNull( _factory.contentForTile( _article, null, _activity ) );
	}

	@Test
	public void pdfTileShowsItsPage() throws Exception {
		File file = new File( _folder.getRoot(), "p.pdf" );
		// A single 20 by 10 point page filled red, so the rendered page can be checked by its size
		// and one pixel.
		try ( PDDocument document = new PDDocument() ) {
			PDPage page = new PDPage( new PDRectangle( 20, 10 ) );
			document.addPage( page );
			try ( PDPageContentStream stream = new PDPageContentStream( document, page ) ) {
				stream.setNonStrokingColor( java.awt.Color.RED );
				stream.addRect( 0, 0, 20, 10 );
				stream.fill();
			}
			document.save( file );
		}
		CrossfadeView tile = (CrossfadeView)content( new PdfAsset( Uri.fromFile( file ), 0 ), png( _folder.getRoot(), "t.png", 4 ) );
		// The page bitmap is read only after the tile is attached to the activity's window.
		_activity.setContentView( tile );
		Bitmap page = ( (BitmapDrawable)( (AssetView)tile.getChildAt( 1 ) ).getDrawable() ).getBitmap();
		// The page renders at one pixel per point, 20 by 10, and its centre pixel at (10, 5) is
		// red.
		assertEquals( "20x10", page.getWidth() + "x" + page.getHeight() );
		assertEquals( Color.RED, page.getPixel( 10, 5 ) );
	}

	@Test
	public void assetViewIsReadyWhileAttached() throws Exception {
		// With no thumbnail, child 0 of the crossfade view is the image view.
		AssetView view = (AssetView)( (CrossfadeView)content( png( _folder.getRoot(), "i.png", 4 ), null ) ).getChildAt( 0 );
		final List<String> calls = new ArrayList<String>();
		// The handler watches this one view for READY_TO_DISPLAY, and the listener records each
		// callback with its key.
		new ContentReadyHandler( "k", Collections.<IContent>singletonList( view ), new ContentReadyHandler.ContentReadyListener() {
			@Override
			public void onShowContent( Object key ) {
				calls.add( "show " + key );
			}

			@Override
			public void onHideContent( Object key ) {
				calls.add( "hide " + key );
			}
		}, IContentLifecycle.ReadyState.READY_TO_DISPLAY, new ThreadUtils() );
		// While the view is detached, no callback fires.
		assertEquals( 0, calls.size() );

		// Attaching the view's parent makes the view ready, loads the 4-pixel-wide bitmap and
		// fires show once.
		_activity.setContentView( (View)view.getParent() );
		assertEquals( IContentLifecycle.ReadyState.READY_TO_DISPLAY, view.getLifecycleDelegate().getReadyState() );
		assertEquals( 4, ( (BitmapDrawable)view.getDrawable() ).getBitmap().getWidth() );
		assertEquals( "[show k]", calls.toString() );

		// Replacing the content view detaches the view: it drops its drawable, and hide follows
		// show.
		_activity.setContentView( new View( _activity ) );
		assertNull( view.getDrawable() );
		assertEquals( "[show k, hide k]", calls.toString() );
	}
}
