/*
 * Plays a video overlay's URI in a VideoView. A click starts or pauses it, and start and pause
 * keep the MediaPlaybackManager informed. The model data and the article come from the view model.
 */
package ch.dorsato.ehcbiel.overtime.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.VideoView;

import ch.dorsato.ehcbiel.overtime.MainApplication;
import ch.dorsato.ehcbiel.overtime.content.MediaPlaybackManager;
import ch.dorsato.ehcbiel.overtime.content.delegates.ContentLifecycleDelegate;
import ch.dorsato.ehcbiel.overtime.content.delegates.IContentLifecycle;
import ch.dorsato.ehcbiel.overtime.content.overlays.binding.OverlayBindingActionService;
import ch.dorsato.ehcbiel.overtime.folioview.model.VideoOverlayViewModel;
import ch.dorsato.ehcbiel.overtime.foliomodel.Overlay;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.model.Orientation;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;
import ch.dorsato.ehcbiel.overtime.utils.ActivityLifecycleService;

/**
 * Shows the video of a video overlay; a tap starts it and the next one pauses it. Leaving the window stops it.
 */
public class VideoOverlayView extends VideoView implements IOverlayView, MediaPlaybackManager.Media {

	/**
	 * Fetched from the application graph when the view is built, before the constructor body runs.
	 */
	private final MediaPlaybackManager _mediaManager = MainApplication.getApplication().getApplicationGraph().get( MediaPlaybackManager.class );
	private final VideoOverlayViewModel _viewModel;
	private final IContentLifecycle _lifecycle;

	public VideoOverlayView( Context context, Article article, VideoOverlayViewModel viewModel, Orientation orientation, OverlayBindingActionService bindingService, ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory ) {
		super( context );
		_viewModel = viewModel;
		// On detach, playback stops and the manager is told this media stopped, even when it was
		// already paused.
		_lifecycle = new ContentLifecycleDelegate( this, bindingService ) {
			@Override
			protected void release() {
				stopPlayback();
				_mediaManager.stopped( VideoOverlayView.this );
			}
		};
		// The URI is set at construction; playback waits for the first click.
		setVideoURI( viewModel.getData().videoUri );
		setOnClickListener( view -> {
			if ( isPlaying() ) {
				pause();
			} else {
				start();
			}
		} );
	}

	@Override
	public void start() {
		// The manager hears of this media before the video starts; every start, from the click or
		// from a caller, goes through here.
		_mediaManager.play( this );
		super.start();
	}

	@Override
	public void pause() {
		// Every pause, from the click or from a caller, clears this media in the manager.
		super.pause();
		_mediaManager.stopped( this );
	}

	@Override
	public IContentLifecycle getLifecycleDelegate() {
		return _lifecycle;
	}

	@Override
	public Overlay getData() {
		return _viewModel.getData();
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public Article getArticle() {
		return _viewModel.getArticle();
	}
}
