/*
 * Button overlay drawn from an asset chosen by orientation: the normal asset at rest, and the down
 * asset while pressed when there is one. A click records a start with the tracker and hands the
 * overlay's CLICK bindings to the binding service, which runs them on its background executor.
 */
package ch.dorsato.ehcbiel.overtime.content.overlays;

import android.content.Context;

import ch.dorsato.ehcbiel.overtime.analytics.overlays.OverlayTracker;
import ch.dorsato.ehcbiel.overtime.content.AssetRenderer;
import ch.dorsato.ehcbiel.overtime.content.RendererFactory;
import ch.dorsato.ehcbiel.overtime.content.overlays.binding.OverlayBindingActionService;
import ch.dorsato.ehcbiel.overtime.foliomodel.Asset;
import ch.dorsato.ehcbiel.overtime.foliomodel.ButtonOverlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.OnEventOverlayBinding;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.model.Orientation;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;
import ch.dorsato.ehcbiel.overtime.utils.BitmapUtils;
import ch.dorsato.ehcbiel.overtime.utils.concurrent.ThreadUtils;

/**
 * Shows a button's normal asset for the orientation (none without one), its down asset while pressed;
 * a click runs its CLICK bindings.
 */
public class ButtonOverlayView extends AssetOverlayView {

	private final OverlayTracker _tracker;
	private final AssetRenderer _normalRenderer;
	private final AssetRenderer _downRenderer;

	public ButtonOverlayView( Article article, ButtonOverlay overlay, IOverlayDataStore store, Context context, Orientation orientation, OverlayBindingActionService bindingService, RendererFactory rendererFactory, SignalFactory signalFactory, ThreadUtils threadUtils, BitmapUtils bitmapUtils ) {
		// The starting renderer is the one for the normal asset of the orientation, or null when
		// that asset is missing.
		super( context, article, overlay, renderer( article, orientation == Orientation.PORTRAIT ? overlay.portraitNormalAsset : overlay.landscapeNormalAsset, rendererFactory ), bindingService );
		_tracker = new OverlayTracker( overlay.id );
		_normalRenderer = renderer( article, orientation == Orientation.PORTRAIT ? overlay.portraitNormalAsset : overlay.landscapeNormalAsset, rendererFactory );
		_downRenderer = renderer( article, orientation == Orientation.PORTRAIT ? overlay.portraitDownAsset : overlay.landscapeDownAsset, rendererFactory );
		setOnClickListener( view -> {
			_tracker.trackStart();
			bindingService.runBindings( this, overlay.bindings, OnEventOverlayBinding.Type.CLICK );
		} );
	}

	private static AssetRenderer renderer( Article article, Asset asset, RendererFactory rendererFactory ) {
		// A null asset gives a null renderer without calling the factory.
		return asset != null ? rendererFactory.rendererForAsset( article, asset ) : null;
	}

	/**
	 * Shows the down asset while pressed and the normal one again after, when the button has a down asset.
	 */
	@Override
	public void setPressed( boolean pressed ) {
		// Read before super.setPressed, which updates isPressed; repeated calls with the same
		// value then swap nothing.
		boolean changed = pressed != isPressed();
		super.setPressed( pressed );
		// Without a down asset the image never changes, and while detached nothing is rendered.
		// Releasing a button that has no normal asset sets a null bitmap, which clears the image.
		if ( changed && _downRenderer != null && isAttachedToWindow() ) {
			AssetRenderer renderer = pressed ? _downRenderer : _normalRenderer;
			setImageBitmap( renderer != null ? renderer.render() : null );
		}
	}

	public OverlayTracker getTracker() {
		return _tracker;
	}
}
