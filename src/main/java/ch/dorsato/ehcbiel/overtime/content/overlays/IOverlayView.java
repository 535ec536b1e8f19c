/*
 * An overlay's model, its article and the Android view that shows it; the article and the overlay
 * id identify a registered view.
 */
package ch.dorsato.ehcbiel.overtime.content.overlays;

import android.view.View;

import ch.dorsato.ehcbiel.overtime.content.IContent;
import ch.dorsato.ehcbiel.overtime.foliomodel.Overlay;
import ch.dorsato.ehcbiel.overtime.model.Article;

/**
 * The view of an overlay.
 */
public interface IOverlayView extends IContent {
	Overlay getData();

	View getView();

	Article getArticle();
}
