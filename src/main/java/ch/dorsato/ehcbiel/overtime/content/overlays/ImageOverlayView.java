/*
 * Overlay view for one asset of an image overlay, drawn by the renderer the caller built.
 */
package ch.dorsato.ehcbiel.overtime.content.overlays;

import android.content.Context;

import ch.dorsato.ehcbiel.overtime.content.AssetRenderer;
import ch.dorsato.ehcbiel.overtime.content.LoadPriority;
import ch.dorsato.ehcbiel.overtime.foliomodel.Asset;
import ch.dorsato.ehcbiel.overtime.foliomodel.ImageOverlay;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.model.Orientation;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;

/**
 * Shows one asset of an image overlay, as its renderer draws it.
 */
public class ImageOverlayView extends AssetOverlayView {

	public ImageOverlayView( Context context, Article article, ImageOverlay overlay, Asset asset, Orientation orientation, AssetRenderer renderer, LoadPriority.ContentType contentType, SignalFactory signalFactory, boolean isRaster ) {
		// Only the renderer is passed on; the binding service slot is null, where
		// ButtonOverlayView passes one.
		super( context, article, overlay, renderer, null );
	}
}
