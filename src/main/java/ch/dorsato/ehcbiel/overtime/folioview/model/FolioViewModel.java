package ch.dorsato.ehcbiel.overtime.folioview.model;

import ch.dorsato.ehcbiel.overtime.foliomodel.Overlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.VideoOverlay;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.model.Folio;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The state of the folio view: the folio and the article it shows.
 */
@Singleton
public class FolioViewModel {

	private Folio _currentFolio;
	private Article _currentArticle;

	@Inject
	public FolioViewModel() {
	}

	/**
	 * @return The view model of the overlay: a VideoOverlayViewModel for a video overlay; null for
	 *         an overlay that has none.
	 */
	public Object getOverlay( Overlay overlay, Article article ) {
		return overlay instanceof VideoOverlay ? new VideoOverlayViewModel( (VideoOverlay)overlay, article ) : null;
	}

	public synchronized Folio getCurrentFolio() {
		return _currentFolio;
	}

	public synchronized void setCurrentFolio( Folio folio ) {
		_currentFolio = folio;
	}

	public synchronized Article getCurrentArticle() {
		return _currentArticle;
	}

	public synchronized void setCurrentArticle( Article article ) {
		_currentArticle = article;
	}
}
