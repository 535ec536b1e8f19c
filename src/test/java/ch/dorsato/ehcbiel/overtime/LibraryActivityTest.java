/*
 * Robolectric tests that drive LibraryActivity. They cover the listed rows, search, the
 * content-viewer preference, a failing update, sign-in and sign-out, and opening a folio at its
 * first article and following a navto link. Work runs on background threads, so the helpers idle
 * the main looper in a polling loop for up to 10 seconds until the screen matches.
 */
package ch.dorsato.ehcbiel.overtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import ch.dorsato.ehcbiel.overtime.library.operation.LibraryUpdate;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith( RobolectricTestRunner.class )
public class LibraryActivityTest {

	/** The feed stand-in's folios, signed out, in the view model's order. */
	private static final List<String> FEED = Arrays.asList( "Overtime Almanac 2024", "Alpine Report 3", "Overtime Weekly 11", "Overtime Weekly 12 (staged)", "Overtime Weekly 12", "Alpine Report 2" );

	/**
	 * Set by open, which every test calls before using the activity.
	 */
	private LibraryActivity _activity;

	@Test
	public void opensWithTheFeedInOrder() throws Exception {
		assertEquals( FEED, open( 6 ) );
	}

	@Test
	public void searchNarrowsAndClearingRestores() throws Exception {
		open( 6 );
		EditText search = _activity.findViewById( android.R.id.edit );
		// The upper-case query still matches both Alpine rows, so the filter ignores case.
		search.setText( "ALP" );
		assertEquals( Arrays.asList( "Alpine Report 3", "Alpine Report 2" ), rows( 2 ) );
		search.setText( "" );
		assertEquals( FEED, rows( 6 ) );
	}

	@Test
	public void contentViewerKeepsFreeOrViewable() throws Exception {
		// commit writes synchronously, so the preference is in place before the activity opens.
		PreferenceManager.getDefaultSharedPreferences( MainApplication.getAppContext() ).edit().putBoolean( "content_viewer", true ).commit();
		assertTrue( new File( MainApplication.getAppContext().getFilesDir(), "ot.weekly.11" ).mkdirs() );
		// Creating the folder makes Overtime Weekly 11 viewable, so its row stays, while both
		// Overtime Weekly 12 rows drop out.
		assertEquals( Arrays.asList( "Overtime Almanac 2024", "Alpine Report 3", "Overtime Weekly 11", "Alpine Report 2" ), open( 4 ) );
	}

	/** Also: the operation started reaches the handlers of the manager's add signal, as the view model's does. */
	@Test
	public void failingUpdateLeavesTheLibrary() throws Exception {
		open( 6 );
		// A file URL to a missing file makes the feed read fail at its very first step.
		PreferenceManager.getDefaultSharedPreferences( MainApplication.getAppContext() ).edit().putString( "library_feed_url", "file:stubs/missing.json" ).commit();
		LibraryUpdate update = new LibraryUpdate( _activity._libraryModel );
		CountDownLatch removed = new CountDownLatch( 1 );
		// The manager dispatches the removed signal last, after clearing the owner and the current
		// operations, so once the latch opens the whole run is over.
		update.getRemovedSignal().add( operation -> removed.countDown() );
		List<Object> added = new ArrayList<Object>();
		_activity._operationManager.getCurrentOperations().getAddSignal().add( added::addAll );
		_activity._operationManager.start( update );
		// Holds right away because start dispatches the add signal on the test thread before
		// handing the work to the executor.
		assertEquals( Arrays.asList( update ), added );
		assertTrue( removed.await( 10, TimeUnit.SECONDS ) );
		assertTrue( update.getThrowable() instanceof FileNotFoundException );
		// The failed read left the model with all seven folios, one more than the rows shown while
		// signed out.
		assertEquals( 7, _activity._libraryModel.getFolios().size() );
		assertEquals( FEED, rows( 6 ) );
	}

	@Test
	public void signInListsEntitledFoliosAndSignOutDropsThem() throws Exception {
		open( 6 );
		// An empty password is refused with a toast and leaves the user signed out.
		signIn( "reader", "" );
		assertEquals( "Sign-in refused", ShadowToast.getTextOfLatestToast() );
		assertFalse( _activity._entitlementService.isAuthenticated() );
		signIn( "reader", "secret" );
		assertEquals( "Overtime Weekly 10", rows( 7 ).get( 6 ) );
		// While signed in, the same first menu item signs out, and the list returns to the six
		// signed-out rows.
		shadowOf( _activity ).clickMenuItem( 0 );
		assertEquals( FEED, rows( 6 ) );
		assertFalse( _activity._entitlementService.isAuthenticated() );
	}

	@Test
	public void tappingAFolioOnTheDeviceShowsItsFirstArticleAndNavToSwitches() throws Exception {
		File root = new File( MainApplication.getAppContext().getFilesDir(), "ot.weekly.11" );
		// Created as b2 before a1; getFirstArticle sorts the folder names, so a1 is shown first
		// whatever order the listing returns.
		for( String article : new String[] { "b2", "a1" } ) {
			assertTrue( new File( root, article ).mkdirs() );
			Files.writeString( new File( root, article + "/Folio.xml" ).toPath(), "<article><tile><html href=\"p.html\"/>"
					+ "<hyperlink id=\"h\" portraitBounds=\"5,10,55,30\" uri=\"navto://b2\"/></tile></article>" );
		}
		open( 6 );
		ListView list = _activity.findViewById( android.R.id.list );
		// Position 5 is Alpine Report 2, which has no folder on the device, so no activity starts.
		shadowOf( list ).performItemClick( 5 );
		assertNull( shadowOf( _activity ).getNextStartedActivity() );
		shadowOf( list ).performItemClick( 2 );
		// Builds the folio view from the intent that tapping Overtime Weekly 11 started.
		FolioViewActivity folioView = Robolectric.buildActivity( FolioViewActivity.class, shadowOf( _activity ).getNextStartedActivity() ).setup().get();
		ViewGroup tile = awaitTile( folioView, "a1" );
		assertEquals( View.VISIBLE, tile.getVisibility() );
		ViewGroup.MarginLayoutParams place = (ViewGroup.MarginLayoutParams)tile.getChildAt( 1 ).getLayoutParams();
		// Bounds 5,10,55,30 read as left, top, right, bottom, giving left margin 5, top margin 10,
		// width 55−5=50 and height 30−10=20.
		assertEquals( "5 10 50 20", place.leftMargin + " " + place.topMargin + " " + place.width + " " + place.height );
		tile.getChildAt( 1 ).performClick();
		awaitTile( folioView, "b2" );
	}

	/** Waits (10 s at most) until the folio view's first tile shows the page of that article, and returns the tile. */
	private static ViewGroup awaitTile( FolioViewActivity folioView, String article ) throws InterruptedException {
		// Tile container: the first child of the first child of the content view.
		ViewGroup tiles = (ViewGroup)( (ViewGroup)( (ViewGroup)folioView.findViewById( android.R.id.content ) ).getChildAt( 0 ) ).getChildAt( 0 );
		// Loops until a tile exists and its web view's last URL ends in that article's page, e.g.
		// "/a1/p.html".
		for( long end = System.currentTimeMillis() + 10000; tiles.getChildCount() == 0
				|| !shadowOf( (WebView)( (ViewGroup)tiles.getChildAt( 0 ) ).getChildAt( 0 ) ).getLastLoadedUrl().endsWith( "/" + article + "/p.html" ); Thread.sleep( 10 ) ) {
			// Fails the test once 10 seconds pass without a match.
			assertTrue( System.currentTimeMillis() < end );
			shadowOf( Looper.getMainLooper() ).idle();
		}
		return (ViewGroup)tiles.getChildAt( 0 );
	}

	private List<String> open( int count ) throws InterruptedException {
		_activity = Robolectric.buildActivity( LibraryActivity.class ).setup().get();
		return rows( count );
	}

	/** Waits (10 s at most) until the screen lists that many rows, and returns them. */
	private List<String> rows( int count ) throws InterruptedException {
		ListView list = _activity.findViewById( android.R.id.list );
		// Unlike awaitTile, this stops quietly at the deadline, so a wrong count shows up in the
		// caller's assertEquals.
		for( long end = System.currentTimeMillis() + 10000; list.getCount() != count && System.currentTimeMillis() < end; Thread.sleep( 10 ) ) {
			shadowOf( Looper.getMainLooper() ).idle();
		}
		List<String> rows = new ArrayList<String>();
		for( int i = 0; i < list.getCount(); i++ ) {
			rows.add( (String)list.getItemAtPosition( i ) );
		}
		return rows;
	}

	/** Signs in through the menu item's dialog. */
	private void signIn( String user, String password ) {
		shadowOf( _activity ).clickMenuItem( 0 );
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's first two children are the user and password fields, in that order.
		ViewGroup fields = (ViewGroup)shadowOf( dialog ).getView();
		((EditText)fields.getChildAt( 0 )).setText( user );
		((EditText)fields.getChildAt( 1 )).setText( password );
		dialog.getButton( AlertDialog.BUTTON_POSITIVE ).performClick();
		// Runs what the sign-in posted to the main thread, such as the toast or refreshed rows.
		shadowOf( Looper.getMainLooper() ).idle();
	}
}
