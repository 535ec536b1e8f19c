package ch.dorsato.ehcbiel.overtime.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.VideoView;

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
 * Shows the video of a video overlay.
 */
public class VideoOverlayView extends VideoView implements IOverlayView {

	private final VideoOverlayViewModel _viewModel;
	private final IContentLifecycle _lifecycle;

	public VideoOverlayView( Context context, Article article, VideoOverlayViewModel viewModel, Orientation orientation, OverlayBindingActionService bindingService, ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory ) {
		super( context );
		_viewModel = viewModel;
		_lifecycle = new ContentLifecycleDelegate( this, bindingService );
		setVideoURI( viewModel.getData().videoUri );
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
