package ch.dorsato.ehcbiel.overtime.folioview.model;

import ch.dorsato.ehcbiel.overtime.foliomodel.Overlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.VideoOverlay;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.model.Folio;
import ch.dorsato.ehcbiel.overtime.signal.Signal;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The state of the folio view: the folio and the article it shows.
 */
@Singleton
public class FolioViewModel {

	private Folio _currentFolio;
	private Article _currentArticle;
	private final SignalFactory.SignalImpl<Article> _changedSignal = new SignalFactory.SignalImpl<Article>();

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

	/**
	 * Sets the folio and, as the current article, its first article.
	 */
	public void setCurrentFolio( Folio folio ) {
		synchronized( this ) {
			_currentFolio = folio;
		}
		setCurrentArticle( folio.getFirstArticle() );
	}

	public synchronized Article getCurrentArticle() {
		return _currentArticle;
	}

	public void setCurrentArticle( Article article ) {
		synchronized( this ) {
			_currentArticle = article;
		}
		_changedSignal.dispatch( article );
	}

	/**
	 * @return Dispatched with the current article when it is set.
	 */
	public Signal<Article> getChangedSignal() {
		return _changedSignal;
	}
}
