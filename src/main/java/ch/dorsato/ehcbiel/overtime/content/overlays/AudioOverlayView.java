/*
 * Plays an overlay's audio with a MediaPlayer behind a view that draws nothing: a click calls play
 * or pause, the MediaPlaybackManager hears of each start and stop, and a notification shows while
 * the audio plays. The player is created on the first play and kept across pauses. The lifecycle
 * delegate's release, run on detach, pauses a playing player and releases it, so the next play
 * builds a new one.
 */
package ch.dorsato.ehcbiel.overtime.content.overlays;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import ch.dorsato.ehcbiel.overtime.MainApplication;
import ch.dorsato.ehcbiel.overtime.R;

import ch.dorsato.ehcbiel.overtime.content.MediaPlaybackManager;
import ch.dorsato.ehcbiel.overtime.content.delegates.ContentLifecycleDelegate;
import ch.dorsato.ehcbiel.overtime.content.delegates.IContentLifecycle;
import ch.dorsato.ehcbiel.overtime.content.overlays.binding.OverlayBindingActionService;
import ch.dorsato.ehcbiel.overtime.debug.log.DpsLog;
import ch.dorsato.ehcbiel.overtime.debug.log.DpsLogCategory;
import ch.dorsato.ehcbiel.overtime.foliomodel.AudioOverlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.Overlay;
import ch.dorsato.ehcbiel.overtime.image.BitmapFactory;
import ch.dorsato.ehcbiel.overtime.instantviewing.InstantViewingUtils;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.model.Orientation;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;
import ch.dorsato.ehcbiel.overtime.utils.ActivityLifecycleService;
import ch.dorsato.ehcbiel.overtime.utils.BitmapUtils;
import ch.dorsato.ehcbiel.overtime.utils.MediaUtils;
import ch.dorsato.ehcbiel.overtime.utils.concurrent.BackgroundExecutor;
import ch.dorsato.ehcbiel.overtime.utils.concurrent.ThreadUtils;

/**
 * The place of an audio overlay; it shows nothing of its own. A tap plays the audio and the next one
 * pauses it; while it plays, a notification with its name shows. Leaving the window stops it.
 */
public class AudioOverlayView extends View implements IOverlayView, MediaPlaybackManager.Media {

	/**
	 * Id of the channel the notification is posted on from Android 8 on; the name users see comes
	 * from the audio_channel string.
	 */
	private static final String NOTIFICATION_CHANNEL = "audio";
	// One overlay's media plays at a time, so one notification serves them all.
	private static final int NOTIFICATION_ID = 1;

	private final Article _article;
	private final AudioOverlay _overlay;
	private final MediaPlaybackManager _mediaManager;
	private final IContentLifecycle _lifecycle;
	/**
	 * Null until the first successful play, and null again after release.
	 */
	private MediaPlayer _player;

	public AudioOverlayView( Context context, Article article, AudioOverlay overlay, Orientation orientation, OverlayBindingActionService bindingService, BackgroundExecutor executor, ActivityLifecycleService activityLifecycleService, ThreadUtils threadUtils, MediaUtils mediaUtils, MediaPlaybackManager mediaManager, InstantViewingUtils instantViewingUtils, BitmapFactory bitmapFactory, BitmapUtils bitmapUtils, SignalFactory signalFactory ) {
		super( context );
		_article = article;
		_overlay = overlay;
		_mediaManager = mediaManager;
		// On detach a playing player is paused first, which clears the manager and the
		// notification, and then released; setting it to null makes the next play create a fresh
		// player.
		_lifecycle = new ContentLifecycleDelegate( this, bindingService ) {
			@Override
			protected void release() {
				if ( _player != null ) {
					if ( _player.isPlaying() ) {
						pause();
					}
					_player.release();
					_player = null;
				}
			}
		};
		setOnClickListener( view -> {
			if ( _player != null && _player.isPlaying() ) {
				pause();
			} else {
				play();
			}
		} );
	}

	private void play() {
		if ( _player == null ) {
			// MediaPlayer.create returns null when the audio cannot be opened; then nothing is
			// started or shown, and the next tap tries again.
			_player = MediaPlayer.create( getContext(), _overlay.audioUri );
			if ( _player == null ) {
				DpsLog.w( DpsLogCategory.OVERLAYS, "Cannot play %s", _overlay.audioUri );
				return;
			}
			// When the audio ends, the manager and the notification are cleared; the player is
			// kept, and a later start plays it from the beginning.
			_player.setOnCompletionListener( player -> stopped() );
		}
		_mediaManager.play( this );
		_player.start();
		notificationManager().notify( NOTIFICATION_ID, notification() );
	}

	/**
	 * Pauses the audio that plays.
	 */
	@Override
	public void pause() {
		_player.pause();
		stopped();
	}

	private void stopped() {
		_mediaManager.stopped( this );
		notificationManager().cancel( NOTIFICATION_ID );
	}

	/**
	 * @return The notification of the audio that plays, with its name; on a channel of the app from Android 8 on.
	 */
	private Notification notification() {
		OverlayFactory factory = MainApplication.getApplication().getApplicationGraph().get( OverlayFactory.class );
		RemoteViews content = factory.getViewForAudioNotification();
		// The title is the last segment of the audio URI's path, e.g. intro.mp3 for a URI ending
		// in /audio/intro.mp3.
		content.setTextViewText( R.id.audio_notification_title, _overlay.audioUri.getLastPathSegment() );
		Notification notification = factory.getBuilderForAudioNotification( getContext() ).setContent( content ).setSmallIcon( android.R.drawable.ic_media_play ).getNotification();
		// From Android 8 a notification needs a channel: the channel is created on every call, and
		// creating it again with the same id does not add a second one; the built notification is
		// then rebuilt with that channel id.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
			notificationManager().createNotificationChannel( new NotificationChannel( NOTIFICATION_CHANNEL, getContext().getString( R.string.audio_channel ), NotificationManager.IMPORTANCE_LOW ) );
			notification = Notification.Builder.recoverBuilder( getContext(), notification ).setChannelId( NOTIFICATION_CHANNEL ).build();
		}
		return notification;
	}

	private NotificationManager notificationManager() {
		return (NotificationManager)getContext().getSystemService( Context.NOTIFICATION_SERVICE );
	}

	@Override
	public IContentLifecycle getLifecycleDelegate() {
		return _lifecycle;
	}

	@Override
	public Overlay getData() {
		return _overlay;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public Article getArticle() {
		return _article;
	}
}
