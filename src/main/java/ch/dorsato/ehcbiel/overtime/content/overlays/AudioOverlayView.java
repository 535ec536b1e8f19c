package ch.dorsato.ehcbiel.overtime.content.overlays;

import android.content.Context;
import android.view.View;

import ch.dorsato.ehcbiel.overtime.content.MediaPlaybackManager;
import ch.dorsato.ehcbiel.overtime.content.delegates.ContentLifecycleDelegate;
import ch.dorsato.ehcbiel.overtime.content.delegates.IContentLifecycle;
import ch.dorsato.ehcbiel.overtime.content.overlays.binding.OverlayBindingActionService;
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
 * The place of an audio overlay; it shows nothing of its own.
 */
public class AudioOverlayView extends View implements IOverlayView {

	private final Article _article;
	private final AudioOverlay _overlay;
	private final IContentLifecycle _lifecycle;

	public AudioOverlayView( Context context, Article article, AudioOverlay overlay, Orientation orientation, OverlayBindingActionService bindingService, BackgroundExecutor executor, ActivityLifecycleService activityLifecycleService, ThreadUtils threadUtils, MediaUtils mediaUtils, MediaPlaybackManager mediaManager, InstantViewingUtils instantViewingUtils, BitmapFactory bitmapFactory, BitmapUtils bitmapUtils, SignalFactory signalFactory ) {
		super( context );
		_article = article;
		_overlay = overlay;
		_lifecycle = new ContentLifecycleDelegate( this, bindingService );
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
