package ch.dorsato.ehcbiel.overtime.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import ch.dorsato.ehcbiel.overtime.content.IContent;
import ch.dorsato.ehcbiel.overtime.content.LoadPriority;
import ch.dorsato.ehcbiel.overtime.content.RendererFactory;
import ch.dorsato.ehcbiel.overtime.content.AssetRenderer;
import ch.dorsato.ehcbiel.overtime.content.MediaPlaybackManager;
import ch.dorsato.ehcbiel.overtime.content.delegates.IContentLifecycle;
import ch.dorsato.ehcbiel.overtime.content.overlays.binding.OverlayBindingActionService;
import ch.dorsato.ehcbiel.overtime.analytics.overlays.OverlayTracker;
import ch.dorsato.ehcbiel.overtime.foliomodel.*;
import ch.dorsato.ehcbiel.overtime.folioview.controller.FolioViewUtils;
import ch.dorsato.ehcbiel.overtime.folioview.model.VideoOverlayViewModel;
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

// SKELETON: to be written (content and overlays)
public class ButtonOverlayView extends FrameLayout implements IOverlayView {
	public ButtonOverlayView( Article article, ButtonOverlay overlay, IOverlayDataStore store, Context context, Orientation orientation, OverlayBindingActionService bindingService, RendererFactory rendererFactory, SignalFactory signalFactory, ThreadUtils threadUtils, BitmapUtils bitmapUtils ) {
		super( context );
	}

	@Override
	public IContentLifecycle getLifecycleDelegate() {
		return null;
	}

	@Override
	public Overlay getData() {
		return null;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public Article getArticle() {
		return null;
	}

	public OverlayTracker getTracker() {
		return null;
	}
}
