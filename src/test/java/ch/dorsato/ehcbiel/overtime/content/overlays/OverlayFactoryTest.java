/*
 * Checks that the overlay factory maps each overlay model to its view class and that these views
 * respond to taps, drags and actions. Helper methods give every overlay an id and fixed portrait
 * bounds, and each view is built for portrait with null as the fourth argument. The tests cover
 * wrapping images that have a thumbnail or a PDF, turning hyperlinks into buttons, switching
 * multi-state views and registering them with the binding service while attached, playing audio
 * with one notification at a time, and the images shown by buttons and image sequences under
 * touch. Tracked events are read from the log under the tag ANALYTICS.
 */
package ch.dorsato.ehcbiel.overtime.content.overlays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import ch.dorsato.ehcbiel.overtime.MainApplication;
import ch.dorsato.ehcbiel.overtime.R;
import ch.dorsato.ehcbiel.overtime.content.ContentFactoryTest;
import ch.dorsato.ehcbiel.overtime.content.overlays.binding.IOverlayActionTarget;
import ch.dorsato.ehcbiel.overtime.content.overlays.web.WebOverlayView;
import ch.dorsato.ehcbiel.overtime.foliomodel.*;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.model.Orientation;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith( RobolectricTestRunner.class )
public class OverlayFactoryTest {

	/**
	 * A new folder for each test; only the button and sequence test writes PNG files here.
	 */
	@Rule public TemporaryFolder _folder = new TemporaryFolder();

	private OverlayFactory _factory;
	private Activity _activity;
	/**
	 * No test creates the files these paths name, so tests using them check view types and wiring,
	 * not pixels.
	 */
	private final Article _article = new Article( "a1", new File( "/f/a1" ) );
	private final Asset _image = new RasterAsset( Uri.parse( "file:///f/a1/i.png" ), new Dimension( 4, 3 ) );

	@Before
	public void setUp() {
		_factory = MainApplication.getApplication().getApplicationGraph().get( OverlayFactory.class );
		_activity = Robolectric.buildActivity( Activity.class ).setup().get();
	}

	/**
	 * Each view is built for portrait. An overlay with nothing set for landscape gives null when
	 * asked for landscape.
	 */
	private IOverlayView view( Overlay overlay ) {
		return _factory.contentForOverlay( _activity, _article, overlay, null, Orientation.PORTRAIT );
	}

	/**
	 * The bounds are 100 by 50 with the top-left corner at (10, 20). The overlay is returned with
	 * its own type so it can be used inline.
	 */
	private <T extends Overlay> T overlay( T overlay, String id ) {
		overlay.id = id;
		overlay.portraitBounds = new Rect( 10, 20, 110, 70 );
		return overlay;
	}

	private ImageOverlay image( String id ) {
		ImageOverlay overlay = overlay( new ImageOverlay(), id );
		overlay.portraitAsset = _image;
		return overlay;
	}

	/**
	 * Holds the given overlays in order; called with no arguments, it gives an empty state.
	 */
	private MultiStateOverlay.State state( Overlay... overlays ) {
		MultiStateOverlay.State state = new MultiStateOverlay.State();
		for( Overlay overlay : overlays ) {
			state.overlays.add( overlay );
		}
		return state;
	}

	@Test
	public void eachOverlayTypeGetsItsView() {
		WebviewOverlay web = overlay( new WebviewOverlay(), "w" );
		web.url = Uri.parse( "http://example.com/" );
		VideoOverlay video = overlay( new VideoOverlay(), "v" );
		video.videoUri = Uri.parse( "file:///f/a1/v.mp4" );
		ImageSequenceOverlay sequence = overlay( new ImageSequenceOverlay(), "s" );
		sequence.images.add( _image );
		ImagePanOverlay pan = overlay( new ImagePanOverlay(), "p" );
		pan.image = _image;
		ScrollableFrameOverlay frame = overlay( new ScrollableFrameOverlay(), "f" );
		frame.content = _image;
		MultiStateOverlay multiState = overlay( new MultiStateOverlay(), "m" );
		// One empty state is enough to get a multi-state view.
		multiState.states.add( state() );
		Overlay[] overlays = { image( "i" ), overlay( new HyperlinkOverlay(), "h" ), multiState, overlay( new ButtonOverlay( "b" ), "b" ), web, video, frame,
			sequence, pan, overlay( new AudioOverlay(), "a" ) };
		// The two arrays run in parallel: types[i] is the class expected for overlays[i].
		// Hyperlink and button overlays both give a ButtonOverlayView.
		Class<?>[] types = { ImageOverlayView.class, ButtonOverlayView.class, MultiStateOverlayView.class, ButtonOverlayView.class, WebOverlayView.class,
			VideoOverlayView.class, ScrollableFrameOverlayView.class, ImageSequenceOverlayView.class, ImagePanOverlayView.class, AudioOverlayView.class };
		for( int i = 0; i < overlays.length; i++ ) {
			IOverlayView view = view( overlays[i] );
			assertEquals( types[i], view.getClass() );
			// Each view keeps an overlay with the same id and the article it was built for.
			assertEquals( overlays[i].id, view.getData().id );
			assertSame( _article, view.getArticle() );
		}
		// A new web view loads the overlay's URL.
		assertEquals( "http://example.com/", shadowOf( (WebOverlayView)view( web ) ).getLastLoadedUrl() );
	}

	@Test
	public void imageOverlaysWithThumbnailOrPdfAreWrapped() {
		ImageOverlay noLandscape = image( "i" );
		// image() sets only portrait bounds and a portrait asset, so a landscape request gives
		// null.
		assertNull( _factory.contentForOverlay( _activity, _article, noLandscape, null, Orientation.LANDSCAPE ) );

		ImageOverlay thumbnail = image( "t" );
		thumbnail.portraitPdfThumbnail = _image;
		thumbnail.contentDescriptionForAutomation = "picture";
		ImageOverlay pdf = image( "p" );
		pdf.portraitAsset = new PdfAsset( Uri.parse( "file:///f/a1/p.pdf" ), 0 );
		// A PDF thumbnail, or a PDF as the asset, makes the factory wrap the image view in a
		// crossfade view of two children, with the image view first. The content description is
		// set on the wrapper, not on the inner view.
		for( ImageOverlay overlay : new ImageOverlay[] { thumbnail, pdf } ) {
			CrossfadeOverlayView view = (CrossfadeOverlayView)view( overlay );
			assertEquals( 2, view.getChildCount() );
			assertTrue( view.getChildAt( 0 ) instanceof ImageOverlayView );
			assertEquals( overlay.contentDescriptionForAutomation, view.getContentDescription() );
			assertNull( view.getChildAt( 0 ).getContentDescription() );
		}
	}

	@Test
	public void hyperlinkBecomesButtonWithOneClickBindingAndNoOwnTracking() {
		HyperlinkOverlay link = overlay( new HyperlinkOverlay(), "h" );
		link.uri = Uri.parse( "http://example.com/" );
		link.requestNavigationConfirmation = true;
		ButtonOverlayView view = (ButtonOverlayView)view( link );
		// A hyperlink's view holds a ButtonOverlay whose single click binding carries the link as
		// an OpenLinkAction. The confirmation flag is copied over, and opening in the app stays
		// false because it was not set.
		List<OnEventOverlayBinding> bindings = ( (ButtonOverlay)view.getData() ).bindings;
		assertEquals( 1, bindings.size() );
		assertEquals( OnEventOverlayBinding.Type.CLICK, bindings.get( 0 ).type );
		OpenLinkAction action = (OpenLinkAction)bindings.get( 0 ).action;
		assertEquals( "http://example.com/ true false", action.uri + " " + action.requestConfirmation + " " + action.openInApp );
		// The hyperlink button's own tracker logs nothing, while clicking a plain button logs
		// FOLIO_OVERLAY_START with its id and type.
		view.getTracker().trackStart();
		assertTrue( ShadowLog.getLogsForTag( "ANALYTICS" ).isEmpty() );

		view( overlay( new ButtonOverlay( "b" ), "b" ) ).getView().performClick();
		assertEquals( "FOLIO_OVERLAY_START {overlayId=b, overlayType=BUTTON}", ShadowLog.getLogsForTag( "ANALYTICS" ).get( 0 ).msg );
	}

	@Test
	public void multiStateShowsItsCurrentStateAndChangesIt() {
		MultiStateOverlay multiState = overlay( new MultiStateOverlay(), "m" );
		multiState.states.add( state( image( "i" ), overlay( new ButtonOverlay( "b" ), "b" ) ) );
		multiState.states.add( state( overlay( new AudioOverlay(), "a" ) ) );
		MultiStateOverlayView view = (MultiStateOverlayView)view( multiState );
		// One child, a state view showing the views of the first state's two overlays.
		assertEquals( "1[ImageOverlayView, ButtonOverlayView]", shown( view ) );

		// Attaching the view registers it with the binding service under its article and id;
		// replacing the content later removes that entry.
		_activity.setContentView( view );
		assertSame( view, _factory._bindingService.getOverlayById( _article, "m" ) );

		List<String> results = new ArrayList<String>();
		IOverlayActionTarget.ExecutionDelegate delegate = new IOverlayActionTarget.ExecutionDelegate() {
			@Override
			public void done() {
				results.add( "done" );
			}

			@Override
			public void cancel() {
				results.add( "cancel" );
			}
		};
		String[] expected = { "1[AudioOverlayView]", "1[ImageOverlayView, ButtonOverlayView]" };
		// Each action runs twice. From state 0, the first NEXT_STATE moves to the last state and
		// calls done; the second cannot go further and calls cancel. PREVIOUS_STATE does the same
		// on the way back, which gives done, cancel, done, cancel.
		for( int i = 0; i < 2; i++ ) {
			OverlayAction action = new OverlayAction();
			action.type = i == 0 ? OverlayAction.Type.NEXT_STATE : OverlayAction.Type.PREVIOUS_STATE;
			view.executeAction( action, delegate, OnEventOverlayBinding.Type.CLICK );
			view.executeAction( action, delegate, OnEventOverlayBinding.Type.CLICK );
			// The state change is posted to the main looper, so it is run before the check.
			shadowOf( Looper.getMainLooper() ).idle();
			assertEquals( expected[i], shown( view ) );
		}
		assertEquals( "[done, cancel, done, cancel]", results.toString() );

		_activity.setContentView( new View( _activity ) );
		assertNull( _factory._bindingService.getOverlayById( _article, "m" ) );
	}

	/** The classes of the overlay views that the multi-state view's state view shows. */
	private static String shown( MultiStateOverlayView view ) {
		// Child 0 is the state view, which holds the views of the current state's overlays.
		StateView state = (StateView)view.getChildAt( 0 );
		List<String> shown = new ArrayList<String>();
		for( int i = 0; i < state.getChildCount(); i++ ) {
			shown.add( state.getChildAt( i ).getClass().getSimpleName() );
		}
		// For example "1[AudioOverlayView]": the multi-state view's child count, then the class
		// names in its state view.
		return view.getChildCount() + "" + shown;
	}

	@Test
	public void audioPlaysOnTapWithItsNotificationOneAtATime() {
		NotificationManager notifications = _activity.getSystemService( NotificationManager.class );
		View[] views = new View[2];
		for( int i = 0; i < 2; i++ ) {
			AudioOverlay audio = overlay( new AudioOverlay(), "a" + i );
			audio.audioUri = Uri.parse( "file:///f/a1/track" + i + ".mp3" );
			// Registers each track with the shadow media player as 60000 ms long with no
			// preparation delay, so the player can load it.
			ShadowMediaPlayer.addMediaInfo( DataSource.toDataSource( audio.audioUri.toString() ), new ShadowMediaPlayer.MediaInfo( 60000, 0 ) );
			views[i] = view( audio ).getView();
		}
		// Starting one pauses the other, so the next tap on the other plays it again.
		String[] shown = { "track0.mp3", null, "track1.mp3", "track0.mp3", "track1.mp3" };
		// Tracing the taps: the first plays track 0 with its notification; the second pauses it
		// and removes the notification; the third plays track 1; the fourth plays track 0 again;
		// the fifth plays track 1. At most one notification is shown at any time.
		int[] taps = { 0, 0, 1, 0, 1 };
		for( int i = 0; i < taps.length; i++ ) {
			views[taps[i]].performClick();
			assertEquals( shown[i] == null ? 0 : 1, shadowOf( notifications ).size() );
			if ( shown[i] != null ) {
				Notification notification = shadowOf( notifications ).getAllNotifications().get( 0 );
				// The notification uses the play icon, its channel is registered, and its inflated
				// remote view shows the track's file name as the title.
				assertEquals( android.R.drawable.ic_media_play, notification.getSmallIcon().getResId() );
				assertNotNull( notifications.getNotificationChannel( notification.getChannelId() ) );
				View content = notification.contentView.apply( _activity, new FrameLayout( _activity ) );
				assertEquals( shown[i], ( (TextView)content.findViewById( R.id.audio_notification_title ) ).getText().toString() );
			}
		}
	}

	/** Also: a drag goes on from the image that the last one left. */
	@Test
	public void buttonShowsItsDownAssetWhilePressedAndSequenceStepsByDrag() throws Exception {
		ButtonOverlay button = overlay( new ButtonOverlay( "b" ), "b" );
		// Up and down images are 4 and 8 pixels wide, so the width shows which one is displayed.
		button.portraitNormalAsset = ContentFactoryTest.png( _folder.getRoot(), "up.png", 4 );
		button.portraitDownAsset = ContentFactoryTest.png( _folder.getRoot(), "down.png", 8 );
		ImageSequenceOverlay sequence = overlay( new ImageSequenceOverlay(), "s" );
		for( int i = 1; i <= 3; i++ ) {
			// Image i is i pixels wide, so the sequence's current image can be read from its
			// width.
			sequence.images.add( ContentFactoryTest.png( _folder.getRoot(), i + ".png", i ) );
		}
		View buttonView = view( button ).getView(), sequenceView = view( sequence ).getView();
		FrameLayout layout = new FrameLayout( _activity );
		layout.addView( buttonView );
		// The sequence view is 300 by 10; the drag positions below fall within that width.
		layout.addView( sequenceView, 300, 10 );
		_activity.setContentView( layout );
		List<Integer> widths = new ArrayList<Integer>();
		for( boolean pressed : new boolean[] { true, false } ) {
			// Pressing shows the down image, width 8; releasing goes back to the up image, width
			// 4.
			buttonView.dispatchTouchEvent( MotionEvent.obtain( 0, 0, pressed ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 1, 1, 0 ) );
			shadowOf( Looper.getMainLooper() ).idle();
			widths.add( width( buttonView ) );
		}
		// Before any drag, the sequence shows its first image, width 1.
		widths.add( width( sequenceView ) );
		// Each pair is a down then a move x: 10 to 120 shows image 2, 200 to 260 stays on image 2,
		// and 250 to 20 goes back to image 1, which gives widths 2, 2, 1.
		int[][] drags = { { 10, 120 }, { 200, 260 }, { 250, 20 } };
		for( int[] drag : drags ) {
			sequenceView.dispatchTouchEvent( MotionEvent.obtain( 0, 0, MotionEvent.ACTION_DOWN, drag[0], 1, 0 ) );
			sequenceView.dispatchTouchEvent( MotionEvent.obtain( 0, 0, MotionEvent.ACTION_MOVE, drag[1], 1, 0 ) );
			widths.add( width( sequenceView ) );
		}
		assertEquals( "[8, 4, 1, 2, 2, 1]", widths.toString() );
	}

	private static int width( View imageView ) {
		// Expects a plain ImageView holding a BitmapDrawable.
		return ( (BitmapDrawable)( (android.widget.ImageView)imageView ).getDrawable() ).getBitmap().getWidth();
	}

	@Test
	public void audioNotificationViewInflates() {
		// The layout id is compared with a fixed value, and inflating the views must give a
		// TextView title.
		RemoteViews views = _factory.getViewForAudioNotification();
		assertEquals( 0x7f03000c, views.getLayoutId() );
		View view = views.apply( _activity, new FrameLayout( _activity ) );
		assertTrue( view.findViewById( R.id.audio_notification_title ) instanceof TextView );
	}
}
