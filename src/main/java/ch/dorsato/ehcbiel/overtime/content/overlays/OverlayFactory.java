package ch.dorsato.ehcbiel.overtime.content.overlays;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import ch.dorsato.ehcbiel.overtime.MainApplication;
import ch.dorsato.ehcbiel.overtime.R;
import ch.dorsato.ehcbiel.overtime.analytics.overlays.OverlayTracker;
import ch.dorsato.ehcbiel.overtime.content.LoadPriority;
import ch.dorsato.ehcbiel.overtime.content.MediaPlaybackManager;
import ch.dorsato.ehcbiel.overtime.content.RendererFactory;
import ch.dorsato.ehcbiel.overtime.content.overlays.binding.OverlayBindingActionService;
import ch.dorsato.ehcbiel.overtime.content.overlays.web.WebOverlayView;
import ch.dorsato.ehcbiel.overtime.debug.log.DpsLog;
import ch.dorsato.ehcbiel.overtime.debug.log.DpsLogCategory;
import ch.dorsato.ehcbiel.overtime.foliomodel.Asset;
import ch.dorsato.ehcbiel.overtime.foliomodel.AudioOverlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.ButtonOverlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.Dimension;
import ch.dorsato.ehcbiel.overtime.foliomodel.HyperlinkOverlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.ImageOverlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.ImagePanOverlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.ImageSequenceOverlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.MultiStateOverlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.OnEventOverlayBinding;
import ch.dorsato.ehcbiel.overtime.foliomodel.OpenLinkAction;
import ch.dorsato.ehcbiel.overtime.foliomodel.Overlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.PdfAsset;
import ch.dorsato.ehcbiel.overtime.foliomodel.RasterAsset;
import ch.dorsato.ehcbiel.overtime.foliomodel.ScrollableFrameOverlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.VideoOverlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.WebviewOverlay;
import ch.dorsato.ehcbiel.overtime.folioview.controller.FolioViewUtils;
import ch.dorsato.ehcbiel.overtime.folioview.model.FolioViewModel;
import ch.dorsato.ehcbiel.overtime.folioview.model.VideoOverlayViewModel;
import ch.dorsato.ehcbiel.overtime.image.BitmapFactory;
import ch.dorsato.ehcbiel.overtime.instantviewing.InstantViewingUtils;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.model.Orientation;
import ch.dorsato.ehcbiel.overtime.pdf.PdfManager;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;
import ch.dorsato.ehcbiel.overtime.utils.ActivityLifecycleService;
import ch.dorsato.ehcbiel.overtime.utils.BitmapUtils;
import ch.dorsato.ehcbiel.overtime.utils.MediaUtils;
import ch.dorsato.ehcbiel.overtime.utils.concurrent.BackgroundExecutor;
import ch.dorsato.ehcbiel.overtime.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Only one instance exists per object graph. Every collaborator is field-injected rather than
 * passed to a constructor, so the fields are null until member injection has run.
 */
@Singleton
public class OverlayFactory {

    @Inject
    RendererFactory _rendererFactory;

    @Inject
    FolioViewUtils _folioViewUtils;

    @Inject
    BitmapFactory _bitmapFactory;

    @Inject
    PdfManager _pdfManager;

    @Inject
    FolioViewModel _folioViewModel;

    @Inject
    ThreadUtils _threadUtils;

    @Inject
    SignalFactory _signalFactory;

    @Inject
    ActivityLifecycleService _activityLifecycleService;

    @Inject
    OverlayBindingActionService _bindingService;

    @Inject
    BitmapUtils _bitmapUtils;

    @Inject
    BackgroundExecutor _executor;

    @Inject
    MediaPlaybackManager _mediaManager;

    @Inject
    MediaUtils _mediaUtils;

    @Inject
    InstantViewingUtils _instantViewingUtils;

    /**
     * Factory method that determines the correct overlay type from the overlay model and creates
     * the appropriate overlay view type accordingly.
     *
     * @param context          Android Context
     * @param article          the current article
     * @param overlay          overlay model object
     * @param store            overlay data store
     * @param currentOrientation current device orientation (portrait or landscape)
     * @return the appropriate OverlayView object based on the given model and orientation, or null for unknown overlay types
     */
    public IOverlayView contentForOverlay(Context context, Article article, Overlay overlay, IOverlayDataStore store, Orientation currentOrientation) {
        // Callers must handle null. It is returned for any overlay type not listed below, and the
        // image and hyperlink branches can also produce it.
        IOverlayView view = null;

        // The first matching instanceof wins. If one overlay model class ever extends another, the
        // subclass check has to come before its parent's.
        if (overlay instanceof ImageOverlay) {
            view = contentForImageOverlay(context, article, (ImageOverlay) overlay, currentOrientation);
        } else if (overlay instanceof HyperlinkOverlay) {
            view = contentForHyperlinkOverlay(context, article, (HyperlinkOverlay) overlay, store, currentOrientation);
        } else if (overlay instanceof MultiStateOverlay) {
            view = contentForContainerOverlay(context, article, (MultiStateOverlay) overlay, store, currentOrientation);
        } else if (overlay instanceof ButtonOverlay) {
            view = contentForButtonOverlay(context, article, (ButtonOverlay) overlay, store, currentOrientation);
        } else if (overlay instanceof WebviewOverlay) {
            view = new WebOverlayView(context, article, (WebviewOverlay) overlay, store, _activityLifecycleService, _signalFactory);
        } else if (overlay instanceof VideoOverlay) {
            // Video views are built from the view model returned by the folio view model, not from
            // the raw overlay. The cast throws if that lookup returns any other type.
            view = new VideoOverlayView(context, article, (VideoOverlayViewModel) _folioViewModel.getOverlay(overlay, article), currentOrientation, _bindingService, _activityLifecycleService, _signalFactory);
        } else if (overlay instanceof ScrollableFrameOverlay) {
            view = new ScrollableFrameOverlayView(context, article, (ScrollableFrameOverlay) overlay, currentOrientation, _signalFactory);
        } else if (overlay instanceof ImageSequenceOverlay) {
            view = new ImageSequenceOverlayView(article, ((ImageSequenceOverlay) overlay), context, currentOrientation, _bitmapUtils, _activityLifecycleService);
        } else if (overlay instanceof ImagePanOverlay) {
            view = new ImagePanOverlayView(context, article, ((ImagePanOverlay) overlay), currentOrientation, _signalFactory);
        } else if (overlay instanceof AudioOverlay) {
            view = new AudioOverlayView(context, article, ((AudioOverlay) overlay), currentOrientation, _bindingService, _executor, _activityLifecycleService, _threadUtils, _mediaUtils, _mediaManager, _instantViewingUtils, _bitmapFactory, _bitmapUtils, _signalFactory);
        }

        return view;
    }

    /**
     * Factory method for creating {@link ImageOverlayView} objects based on the given orientation and model.
     *
     * @param context          Android Context
     * @param article          the current article
     * @param imageOverlay     image overlay model object
     * @param currentOrientation current device orientation (either portrait or landscape)
     * @return {@link ImageOverlayView} object initialized with the correct orientation values
     */
    private IOverlayView contentForImageOverlay(Context context, Article article, ImageOverlay imageOverlay, Orientation currentOrientation) {
        IOverlayView view;
        Asset asset;
        boolean isPdf;

        Asset thumbAsset;
        // Any orientation other than PORTRAIT takes the landscape fields.
        if (currentOrientation == Orientation.PORTRAIT) {
            asset = imageOverlay.portraitAsset;
            thumbAsset = imageOverlay.portraitPdfThumbnail;
        } else {
            asset = imageOverlay.landscapeAsset;
            thumbAsset = imageOverlay.landscapePdfThumbnail;
        }

        // Without a main asset no view is built, even when a thumbnail exists. The warning is
        // logged and null is returned.
        if (asset == null) {
            DpsLog.w(DpsLogCategory.OVERLAYS, "OverlayFactory.contentForImageOverlay asset is NULL for %s", currentOrientation);
            view = null;
        } else {
            // isPdf picks the renderers, and its negation is the last constructor argument.
            isPdf = asset instanceof PdfAsset;

            ImageOverlayView thumbImageOverlayView = null;
            // For a PDF the thumbnail layer renders the thumbnail asset. For any other asset the
            // thumbnail layer is still rendered from the main asset.
            if (thumbAsset != null) {
                thumbImageOverlayView = new ImageOverlayView(context,
                        article,
                        imageOverlay,
                        thumbAsset,
                        currentOrientation,
                        isPdf ? _rendererFactory.rendererForAsset(article, thumbAsset) : _rendererFactory.rendererForAsset(article, asset),
                        LoadPriority.ContentType.OVERLAY_BACKGROUND,
                        _signalFactory,
                        !isPdf);
            }

            // This is the main layer, at OVERLAY load priority. For a PDF it uses the same PDF
            // renderer call as the viewport layer below, except the last flag is false here.
            view = new ImageOverlayView(context,
                    article,
                    imageOverlay,
                    asset,
                    currentOrientation,
                    isPdf ? _rendererFactory.rendererForPdfAsset(article, (PdfAsset) asset, true, false) : _rendererFactory.rendererForAsset(article, asset),
                    LoadPriority.ContentType.OVERLAY,
                    _signalFactory,
                    !isPdf);

            ImageOverlayView viewportImageOverlayView = null;
            // A viewport layer exists only for PDF assets, loaded at OVERLAY_VIEWPORT priority.
            if (isPdf) {
                viewportImageOverlayView = new ImageOverlayView(context,
                        article,
                        imageOverlay,
                        asset,
                        currentOrientation,
                        _rendererFactory.rendererForPdfAsset(article, (PdfAsset) asset, true, true),
                        LoadPriority.ContentType.OVERLAY_VIEWPORT,
                        _signalFactory,
                        !isPdf);
            }

            // The view is wrapped only when a second layer exists. A non-PDF image without a
            // thumbnail stays a bare ImageOverlayView. Inside the crossfade, the thumbnail or
            // viewport layer may still be null.
            if (viewportImageOverlayView != null || thumbImageOverlayView != null) {
                view = new CrossfadeOverlayView(context, LoadPriority.ContentType.OVERLAY, thumbImageOverlayView, view, viewportImageOverlayView, _signalFactory, article, imageOverlay, -1);
            }

            // The description goes on the outermost view, which is the crossfade view when
            // wrapping happened.
            if (imageOverlay.contentDescriptionForAutomation != null) {
                view.getView().setContentDescription(imageOverlay.contentDescriptionForAutomation);
            }
        }

        return view;
    }

    /**
     * Factory method for creating a {@link ButtonOverlayView} object that behaves like the given hyperlink overlay.
     *
     * @param context          Android Context
     * @param article          the current article
     * @param hyperlinkOverlay hyperlink overlay model object
     * @param store            overlay data store
     * @param currentOrientation current device orientation (either portrait or landscape)
     * @return {@link ButtonOverlayView} object initialized with the correct hyperlink values
     */
    private ButtonOverlayView contentForHyperlinkOverlay(Context context, Article article, HyperlinkOverlay hyperlinkOverlay, IOverlayDataStore store, Orientation currentOrientation) {
        ButtonOverlayView view;
        Rect rect;

        if (currentOrientation == Orientation.PORTRAIT) {
            rect = hyperlinkOverlay.portraitBounds;
        } else {
            rect = hyperlinkOverlay.landscapeBounds;
        }

        // With no bounds for the current orientation, no view is made and null is returned.
        if (rect == null) {
            view = null;
        } else {
            // The hyperlink is rebuilt as a button model with the same id. Its only binding is a
            // CLICK that opens the hyperlink's URI with the same confirmation and in-app settings.
            ButtonOverlay buttonOverlay = new ButtonOverlay(hyperlinkOverlay.id);

            buttonOverlay.portraitBounds = hyperlinkOverlay.portraitBounds;
            buttonOverlay.landscapeBounds = hyperlinkOverlay.landscapeBounds;
            buttonOverlay.contentDescriptionForAutomation = hyperlinkOverlay.contentDescriptionForAutomation;

            OnEventOverlayBinding onEventOverlayBinding = new OnEventOverlayBinding(OnEventOverlayBinding.Type.CLICK);
            onEventOverlayBinding.action = new OpenLinkAction(hyperlinkOverlay.uri, hyperlinkOverlay.requestNavigationConfirmation, hyperlinkOverlay.openInApplication);
            buttonOverlay.bindings.add(onEventOverlayBinding);

            if (hyperlinkOverlay.upStateAssetUri != null) {
                // The asset size comes from the current orientation's bounds, and that one asset
                // fills both orientation slots. Example: bounds (10, 20, 110, 70) give
                // Dimension(100, 50).
                RasterAsset upStateAsset = new RasterAsset(hyperlinkOverlay.upStateAssetUri, new Dimension(rect.width(), rect.height()));
                buttonOverlay.portraitNormalAsset = upStateAsset;
                buttonOverlay.landscapeNormalAsset = upStateAsset;
            }

            if (hyperlinkOverlay.downStateAssetUri != null) {
                RasterAsset downStateAsset = new RasterAsset(hyperlinkOverlay.downStateAssetUri, new Dimension(rect.width(), rect.height()));
                buttonOverlay.portraitDownAsset = downStateAsset;
                buttonOverlay.landscapeDownAsset = downStateAsset;
            }

            view = contentForButtonOverlay(context, article, buttonOverlay, store, currentOrientation);
            // The button view's own tracking is switched off for buttons made from hyperlinks. The
            // result of contentForButtonOverlay is never null, so this call cannot hit a null
            // view.
            view.getTracker().setOwnTrackingEnabled(false);
        }

        return view;
    }

    /**
     * Factory method for creating {@link ButtonOverlayView} objects based on the given orientation and model.
     *
     * @param context          Android Context
     * @param article          the current article
     * @param buttonOverlay    button overlay model object
     * @param store            overlay data store
     * @param currentOrientation current device orientation (either portrait or landscape)
     * @return {@link ButtonOverlayView} object initialized with the correct orientation values
     */
    private ButtonOverlayView contentForButtonOverlay(Context context, Article article, ButtonOverlay buttonOverlay, IOverlayDataStore store, Orientation currentOrientation) {
        return new ButtonOverlayView(article, buttonOverlay, store, context, currentOrientation, _bindingService, _rendererFactory, _signalFactory, _threadUtils, _bitmapUtils);
    }

    /**
     * Factory method for creating {@link MultiStateOverlayView} objects based on the given orientation and model.
     *
     * @param context          Android Context
     * @param article          the current article
     * @param multiStateOverlay   container overlay model object
     * @param store            overlay data store
     * @param currentOrientation current device orientation (either portrait or landscape)
     * @return {@link ch.dorsato.ehcbiel.overtime.content.overlays.MultiStateOverlayView} object initialized with the correct orientation values
     */
    private MultiStateOverlayView contentForContainerOverlay(Context context, Article article, MultiStateOverlay multiStateOverlay, IOverlayDataStore store, Orientation currentOrientation) {
        // Each multi-state view receives this factory and a fresh slideshow task factory of its
        // own.
        return new MultiStateOverlayView(article, multiStateOverlay, store, context, currentOrientation, this, _activityLifecycleService, new MultiStateOverlayView.PlaySlideshowTaskFactory(), _signalFactory, _threadUtils, _bindingService);
    }

    /**
     * Factory method for creating {@link ch.dorsato.ehcbiel.overtime.content.overlays.StateView} objects
     * based on the given orientation and model.
     *
     * @param context          Android Context
     * @param article          the current article
     * @param state            state model object
     * @param store            overlay data store
     * @param currentOrientation current device orientation (either portrait or landscape)
     * @param overlayTracker   tracker passed to the state view
     * @return {@link ch.dorsato.ehcbiel.overtime.content.overlays.StateView} object initialized with the correct orientation values
     */
    StateView createStateView(Context context, Article article, MultiStateOverlay.State state, IOverlayDataStore store, Orientation currentOrientation, OverlayTracker overlayTracker) {
        // The tracker comes from the caller and is not injected. Each call returns a new StateView
        // that shares this factory.
        return new StateView(context, article, state, store, currentOrientation, this, _folioViewUtils, _threadUtils, overlayTracker, _signalFactory);
    }

    /**
     * The package name comes from the application context, not from any caller's context. Each
     * call returns a new RemoteViews.
     */
    RemoteViews getViewForAudioNotification() {
        return new RemoteViews(MainApplication.getAppContext().getPackageName(), R.layout.audio_notification);
    }

    /**
     * Each call returns a new, unconfigured builder bound to the given context.
     */
    NotificationCompat.Builder getBuilderForAudioNotification(Context context) {
        return new NotificationCompat.Builder(context);
    }
}
