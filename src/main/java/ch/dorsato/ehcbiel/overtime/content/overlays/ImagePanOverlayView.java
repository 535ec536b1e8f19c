package ch.dorsato.ehcbiel.overtime.content.overlays;

import android.content.Context;

import ch.dorsato.ehcbiel.overtime.content.RendererFactory;
import ch.dorsato.ehcbiel.overtime.foliomodel.ImagePanOverlay;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.model.Orientation;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;

/**
 * Shows the image of an image pan overlay.
 */
public class ImagePanOverlayView extends AssetOverlayView {

	public ImagePanOverlayView( Context context, Article article, ImagePanOverlay overlay, Orientation orientation, SignalFactory signalFactory ) {
		super( context, article, overlay, new RendererFactory().rendererForAsset( article, overlay.image ), null );
	}
}
