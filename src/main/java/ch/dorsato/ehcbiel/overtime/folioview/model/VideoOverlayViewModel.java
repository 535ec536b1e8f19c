/*
 * Pairs a video overlay with its article; FolioViewModel.getOverlay makes a new one on every call
 * for a video overlay.
 */
package ch.dorsato.ehcbiel.overtime.folioview.model;

import ch.dorsato.ehcbiel.overtime.foliomodel.VideoOverlay;
import ch.dorsato.ehcbiel.overtime.model.Article;

/**
 * A video overlay as its view shows it.
 */
public class VideoOverlayViewModel {
	private final VideoOverlay _overlay;
	private final Article _article;

	public VideoOverlayViewModel( VideoOverlay overlay, Article article ) {
		_overlay = overlay;
		_article = article;
	}

	public VideoOverlay getData() {
		return _overlay;
	}

	public Article getArticle() {
		return _article;
	}
}
