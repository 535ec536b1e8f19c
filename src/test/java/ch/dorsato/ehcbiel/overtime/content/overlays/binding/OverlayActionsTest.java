/*
 * Runs overlay actions end to end through views built by the factory: hyperlink clicks that open a
 * web view dialog, a confirmation dialog or an external view intent, navigation to articles, files
 * and other folios, and action groups run in sequence or in parallel with sleeps and loop counts.
 * setUp injects the fields from the app's graph, so the factory, the view models and the analytics
 * reporter are the app's own. Actions post their results to the main looper, so tests wait with
 * await, which idles the looper until a condition holds or five seconds pass. The end of a group
 * is read from the OVERLAYS log, and a multi-state view's current state from the id of the button
 * it shows.
 */
package ch.dorsato.ehcbiel.overtime.content.overlays.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import ch.dorsato.ehcbiel.overtime.MainApplication;
import ch.dorsato.ehcbiel.overtime.R;
import ch.dorsato.ehcbiel.overtime.analytics.AnalyticsReporter;
import ch.dorsato.ehcbiel.overtime.content.overlays.IOverlayView;
import ch.dorsato.ehcbiel.overtime.content.overlays.OverlayFactory;
import ch.dorsato.ehcbiel.overtime.foliomodel.*;
import ch.dorsato.ehcbiel.overtime.folioview.model.FolioViewModel;
import ch.dorsato.ehcbiel.overtime.library.model.LibraryModel;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.model.Folio;
import ch.dorsato.ehcbiel.overtime.model.Orientation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import javax.inject.Inject;

@RunWith( RobolectricTestRunner.class )
public class OverlayActionsTest {

	/**
	 * These fields are null until setUp injects them.
	 */
	@Inject OverlayFactory _factory;
	@Inject FolioViewModel _folioViewModel;
	@Inject LibraryModel _libraryModel;
	@Inject AnalyticsReporter _reporter;

	/**
	 * Relative links are resolved from here: "a2/page.html" loads the file /f/a2/page.html.
	 */
	private final Article _article = new Article( "a1", new File( "/f/a1" ) );
	private Activity _activity;

	@Before
	public void setUp() {
		// This test, as a module added to the app's graph (see its $$ModuleAdapter), gets its fields from it.
		MainApplication.getApplication().getApplicationGraph().plus( this ).inject( this );
		// setup() takes the activity through create, start and resume, so link dialogs have a
		// shown activity.
		_activity = Robolectric.buildActivity( Activity.class ).setup().get();
	}

	@Test
	public void httpLinkInAppOpensInAppAndIsTracked() throws Exception {
		// Even with confirmation requested, an in-app HTTP link shows no question. The page opens
		// in a web view dialog, the start and the URL click are reported in that order, and no
		// activity is started.
		clickLink( "http://example.com/a", true, true );
		assertEquals( "http://example.com/a", awaitWebViewUrl() );
		assertEquals( "[FOLIO_OVERLAY_START {overlayId=link, overlayType=HYPERLINK}, URL_CLICK {url=http://example.com/a, "
			+ "urlDestination=IN_APP_BROWSER, overlayId=link, overlayType=HYPERLINK}]",
			_reporter.getEvents().stream().map( e -> e.name + " " + e.variables ).collect( Collectors.toList() ).toString() );
		assertNull( shadowOf( RuntimeEnvironment.getApplication() ).getNextStartedActivity() );
	}

	@Test
	public void confirmedExternalLinkOpensInBrowserOnYesOnly() throws Exception {
		// An external link that needs confirmation asks first. No starts nothing; Yes starts an
		// ACTION_VIEW intent with the link.
		clickLink( "https://example.com/b", true, false );
		AlertDialog dialog = awaitAlertDialog( null );
		assertEquals( _activity.getString( R.string.article_navigation_external_link_dialog_title ), shadowOf( dialog ).getTitle().toString() );
		assertEquals( _activity.getString( R.string.article_navigation_external_link_dialog_message ), shadowOf( dialog ).getMessage().toString() );
		assertEquals( _activity.getString( R.string.FolioViewActivity_Yes ), dialog.getButton( AlertDialog.BUTTON_POSITIVE ).getText().toString() );
		assertEquals( _activity.getString( R.string.FolioViewActivity_No ), dialog.getButton( AlertDialog.BUTTON_NEGATIVE ).getText().toString() );
		dialog.getButton( AlertDialog.BUTTON_NEGATIVE ).performClick();
		shadowOf( Looper.getMainLooper() ).idle();
		assertNull( shadowOf( RuntimeEnvironment.getApplication() ).getNextStartedActivity() );

		clickLink( "https://example.com/b", true, false );
		// Waiting for a dialog other than the first makes sure the buttons clicked belong to the
		// new dialog.
		awaitAlertDialog( dialog ).getButton( AlertDialog.BUTTON_POSITIVE ).performClick();
		shadowOf( Looper.getMainLooper() ).idle();
		Intent intent = shadowOf( RuntimeEnvironment.getApplication() ).getNextStartedActivity();
		assertEquals( Intent.ACTION_VIEW, intent.getAction() );
		assertEquals( Uri.parse( "https://example.com/b" ), intent.getData() );
	}

	@Test
	public void linkWithNoActivityShownIsDropped() {
		// The only activity is paused, so no activity is shown. The test asserts nothing and
		// passes when run() returns without an exception.
		Robolectric.buildActivity( Activity.class ).setup().pause();
		new OverlayActionTasks.OpenLinkActionTask( new OpenLinkAction( Uri.parse( "navto://a2" ), false, false ), "link" ).run();
	}

	@Test
	public void navToFileAndGoToLinksNavigate() throws Exception {
		Folio folio = new Folio( "p0", new File( "/f" ) ), other = new Folio( "p1", new File( "/g" ) );
		// Registering p1 in the library lets the goto link below find it.
		_libraryModel.getFolios().put( "p1", other );
		_folioViewModel.setCurrentFolio( folio );
		// navto opens article a2 of the current folio and hands it the anchor, which
		// getAndResetNamedAnchor then returns.
		clickLink( "navto://a2#sec", false, false );
		await( () -> _folioViewModel.getCurrentArticle() != null );
		assertSame( folio.getArticle( "a2" ), _folioViewModel.getCurrentArticle() );
		assertEquals( "sec", folio.getArticle( "a2" ).getAndResetNamedAnchor() );

		// A plain relative path opens the file in a web view dialog.
		clickLink( "a2/page.html", false, false );
		assertEquals( "file:///f/a2/page.html", awaitWebViewUrl() );

		clickLink( "goto://p1", false, false );
		await( () -> _folioViewModel.getCurrentFolio() == other );
	}

	@Test
	public void sequenceRunsSleepThenActionLoopCountTimes() throws Exception {
		View m = multiState( "m", 4 );
		// The loop runs twice: after at least 300 ms the state is 1, and after at least 600 ms the
		// group has ended at state 2.
		OverlayActionGroup sequence = group( OverlayActionGroup.Type.SEQUENCE, 2, sleep( 300 ), next( "m" ) );
		long start = System.currentTimeMillis();
		click( sequence );
		await( () -> state( m ) == 1 );
		assertTrue( System.currentTimeMillis() - start >= 300 );
		await( () -> finished( sequence ) );
		assertTrue( System.currentTimeMillis() - start >= 600 );
		assertEquals( 2, state( m ) );
	}

	@Test
	public void negativeLoopCountRunsUntilTargetCancels() throws Exception {
		View a = multiState( "a", 3 ), b = multiState( "b", 3 ), c = multiState( "c", 3 );
		// A loop count of -1 repeats until an action cancels. With three states, NEXT_STATE moves
		// 0 to 1 to 2 and cancels at the last one, so each view ends at 2.
		OverlayActionGroup untilCancel = group( OverlayActionGroup.Type.SEQUENCE, -1, next( "a" ) );
		// A PARALLEL group of one child runs as that child: it blocks the sequence and its cancel ends it.
		OverlayActionGroup ofOne = group( OverlayActionGroup.Type.SEQUENCE, -1, group( OverlayActionGroup.Type.PARALLEL, 1, next( "b" ) ) );
		// Here the one-millisecond sleep runs beside NEXT_STATE, and the group still ends once c
		// reaches its last state.
		OverlayActionGroup parallel = group( OverlayActionGroup.Type.PARALLEL, -1, next( "c" ), sleep( 1 ) );
		click( untilCancel );
		click( ofOne );
		click( parallel );
		await( () -> finished( untilCancel ) && finished( ofOne ) && finished( parallel ) );
		assertEquals( 2, state( a ) );
		assertEquals( 2, state( b ) );
		assertEquals( 2, state( c ) );
	}

	@Test
	public void parallelRunsChildrenAtOnceAndUnknownTargetsDoNothing() throws Exception {
		View m = multiState( "m", 3 ), gone = multiState( "gone", 3 );
		( (ViewGroup)gone.getParent() ).removeView( gone );
		// A long sleep does not hold up its sibling.
		click( group( OverlayActionGroup.Type.PARALLEL, 1, sleep( 60000 ), next( "m" ) ) );
		await( () -> state( m ) == 1 );

		// A target id that no view has, and a detached view, do nothing and do not stop the
		// sequence: m goes to 2 while gone stays at 0.
		OverlayActionGroup sequence = group( OverlayActionGroup.Type.SEQUENCE, 1, next( "none" ), next( "gone" ), next( "m" ) );
		click( sequence );
		await( () -> finished( sequence ) );
		assertEquals( 2, state( m ) );
		assertEquals( 0, state( gone ) );
	}

	private IOverlayView overlay( Overlay overlay ) {
		// Every overlay gets 10 by 10 portrait bounds before the factory builds its view.
		overlay.portraitBounds = new Rect( 0, 0, 10, 10 );
		return _factory.contentForOverlay( _activity, _article, overlay, null, Orientation.PORTRAIT );
	}

	/**
	 * The id "link" is the overlayId that appears in the tracked events.
	 */
	private void clickLink( String uri, boolean requestConfirmation, boolean openInApp ) {
		HyperlinkOverlay link = new HyperlinkOverlay();
		link.id = "link";
		link.uri = Uri.parse( uri );
		link.requestNavigationConfirmation = requestConfirmation;
		link.openInApplication = openInApp;
		overlay( link ).getView().performClick();
	}

	/**
	 * Puts the action in one click binding on a button and clicks the button.
	 */
	private void click( BaseOverlayAction action ) {
		ButtonOverlay button = new ButtonOverlay( "button" );
		OnEventOverlayBinding binding = new OnEventOverlayBinding( OnEventOverlayBinding.Type.CLICK );
		binding.action = action;
		button.bindings.add( binding );
		overlay( button ).getView().performClick();
	}

	/** A multi-state overlay's view, shown in the activity; state i shows a button of id + i. */
	private View multiState( String id, int states ) {
		MultiStateOverlay overlay = new MultiStateOverlay();
		overlay.id = id;
		for( int i = 0; i < states; i++ ) {
			MultiStateOverlay.State state = new MultiStateOverlay.State();
			state.overlays.add( new ButtonOverlay( id + i ) );
			overlay.states.add( state );
		}
		View view = overlay( overlay ).getView();
		// Adding the view to the activity attaches it, so actions can reach it by its id.
		_activity.addContentView( view, new ViewGroup.LayoutParams( 10, 10 ) );
		return view;
	}

	/** The index of the state shown. */
	private static int state( View multiState ) {
		// The multi-state view's child 0 is its state view, whose child 0 is the current state's
		// button. That button's id ends in the state's digit, so "m2" gives 2; this works for up
		// to ten states.
		String id = ( (IOverlayView)( (ViewGroup)( (ViewGroup)multiState ).getChildAt( 0 ) ).getChildAt( 0 ) ).getData().id;
		return id.charAt( id.length() - 1 ) - '0';
	}

	private static OverlayAction next( String target ) {
		OverlayAction action = new OverlayAction();
		action.target = target;
		action.type = OverlayAction.Type.NEXT_STATE;
		return action;
	}

	private static SleepOverlayAction sleep( int timeInMs ) {
		SleepOverlayAction sleep = new SleepOverlayAction();
		sleep.timeInMs = timeInMs;
		return sleep;
	}

	private static OverlayActionGroup group( OverlayActionGroup.Type type, int loopCount, BaseOverlayAction... actions ) {
		OverlayActionGroup group = new OverlayActionGroup();
		group.type = type;
		group.loopCount = loopCount;
		group.actions.addAll( java.util.Arrays.asList( actions ) );
		return group;
	}

	/** Whether the group has logged its end. */
	private static boolean finished( OverlayActionGroup group ) {
		// The check matches a log message that ends with " action " followed by the group's string
		// form.
		return ShadowLog.getLogsForTag( "OVERLAYS" ).stream().anyMatch( log -> log.msg.endsWith( " action " + group ) );
	}

	private static String awaitWebViewUrl() throws Exception {
		await( () -> ShadowDialog.getLatestDialog() != null );
		// The dialog's web view is the first child of its content view.
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById( android.R.id.content );
		return shadowOf( (WebView)content.getChildAt( 0 ) ).getLastLoadedUrl();
	}

	private static AlertDialog awaitAlertDialog( AlertDialog previous ) throws Exception {
		await( () -> ShadowAlertDialog.getLatestAlertDialog() != previous );
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Runs what was posted to the UI thread until the condition holds, and once more. */
	private static void await( Callable<Boolean> condition ) throws Exception {
		// The test fails with "timed out" if the condition still does not hold after five seconds.
		long end = System.currentTimeMillis() + 5000;
		while( !condition.call() ) {
			assertTrue( "timed out", System.currentTimeMillis() < end );
			shadowOf( Looper.getMainLooper() ).idle();
			Thread.sleep( 5 );
		}
		// The last idle runs whatever the final step posted before the caller checks the result.
		shadowOf( Looper.getMainLooper() ).idle();
	}
}
