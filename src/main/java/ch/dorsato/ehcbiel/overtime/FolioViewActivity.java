/*
 * Shows the article that the folio view model points to, as a vertical scroll of tiles. onCreate
 * injects the fields, builds the scroll view and subscribes to the model's changed signal, and
 * onDestroy unsubscribes. Each change reruns showCurrentArticle on the UI thread, which clears the
 * tiles and starts a parse of the article through the operation manager. When the parse reports
 * back, showTiles builds one frame per tile with its overlays placed by absolute margins. Each
 * frame stays invisible until a ContentReadyHandler reports its content ready to display.
 */
package ch.dorsato.ehcbiel.overtime;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import ch.dorsato.ehcbiel.overtime.content.ContentFactory;
import ch.dorsato.ehcbiel.overtime.content.ContentReadyHandler;
import ch.dorsato.ehcbiel.overtime.content.IContent;
import ch.dorsato.ehcbiel.overtime.content.delegates.IContentLifecycle;
import ch.dorsato.ehcbiel.overtime.content.overlays.IOverlayView;
import ch.dorsato.ehcbiel.overtime.content.overlays.OverlayFactory;
import ch.dorsato.ehcbiel.overtime.foliomodel.Overlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.Tile;
import ch.dorsato.ehcbiel.overtime.folioview.model.FolioViewModel;
import ch.dorsato.ehcbiel.overtime.library.operation.ArticleParse;
import ch.dorsato.ehcbiel.overtime.library.operation.OperationManager;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.model.Orientation;
import ch.dorsato.ehcbiel.overtime.signal.Signal;
import ch.dorsato.ehcbiel.overtime.utils.concurrent.ThreadUtils;

import java.util.Collections;

import javax.inject.Inject;

/**
 * The folio view: the folio view model's current article, its tiles top to bottom, each with its
 * overlays laid over it at their bounds for the screen's orientation. Back returns to the library.
 */
public class FolioViewActivity extends Activity {

	@Inject ContentFactory _contentFactory;
	@Inject OverlayFactory _overlayFactory;
	@Inject FolioViewModel _folioViewModel;
	@Inject OperationManager _operationManager;
	@Inject ThreadUtils _threadUtils;

	private LinearLayout _tiles;

	// Navigation sets the current article or folio on any thread.
	private final Signal.Handler<Article> _articleHandler = article -> runOnUiThread( this::showCurrentArticle );

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		// Injection must come before any use of the injected fields. The graph is reached through
		// the application instance that MainApplication.onCreate sets.
		MainApplication.getApplication().getApplicationGraph().inject( this );
		_tiles = new LinearLayout( this );
		_tiles.setOrientation( LinearLayout.VERTICAL );
		ScrollView scrollView = new ScrollView( this );
		scrollView.addView( _tiles );
		setContentView( scrollView );
		// The handler is subscribed before the first showCurrentArticle, so a change that comes
		// after this point is not missed.
		_folioViewModel.getChangedSignal().add( _articleHandler );
		showCurrentArticle();
	}

	@Override
	protected void onDestroy() {
		// Removing the handler stops the signal from holding this activity or calling into it
		// after it is destroyed.
		_folioViewModel.getChangedSignal().remove( _articleHandler );
		super.onDestroy();
	}

	/**
	 * Parses the current article's manifest, then shows its tiles, or the parse's error in a toast.
	 */
	private void showCurrentArticle() {
		// The tiles are cleared first, so a new article, or no article at all, never leaves the
		// previous article's tiles on screen.
		_tiles.removeAllViews();
		final Article article = _folioViewModel.getCurrentArticle();
		if ( article == null ) {
			return;
		}
		ArticleParse parse = new ArticleParse( article, false );
		// The work-done signal is not assumed to fire on the UI thread, so the result is handled
		// through runOnUiThread.
		parse.getWorkDoneSignal().add( operation -> runOnUiThread( () -> {
			// A parse of an article that navigation has left since shows nothing.
			if ( article != _folioViewModel.getCurrentArticle() ) {
				return;
			}
			if ( operation.getThrowable() != null ) {
				// String.valueOf turns a null message into the text "null" instead of throwing.
				Toast.makeText( this, String.valueOf( operation.getThrowable().getMessage() ), Toast.LENGTH_LONG ).show();
			} else {
				showTiles( article );
			}
		} ) );
		_operationManager.start( parse );
	}

	/**
	 * Adds each tile with its overlays; a tile shows once its content is ready to display.
	 */
	private void showTiles( Article article ) {
		// Any orientation other than landscape, such as an undefined one, is treated as portrait.
		Orientation orientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
		for( Tile tile : article.getTiles() ) {
			IContent content = _contentFactory.contentForTile( article, tile, this );
			// A tile the factory gives no content for is left out entirely, with no frame and no
			// overlays.
			if ( content == null ) {
				continue;
			}
			final FrameLayout frame = new FrameLayout( this );
			// The content is the frame's first child, so the overlays added after it draw on top.
			// The cast expects every content to be a View.
			frame.addView( (View)content );
			for( Overlay overlay : tile.overlays ) {
				IOverlayView view = _overlayFactory.contentForOverlay( this, article, overlay, null, orientation );
				Rect bounds = orientation == Orientation.PORTRAIT ? overlay.portraitBounds : overlay.landscapeBounds;
				// An overlay is skipped if it has no view or no bounds for the current
				// orientation. For example, bounds (10, 20, 110, 70) give a 100×50 view with a
				// left margin of 10 and a top margin of 20.
				if ( view != null && bounds != null ) {
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( bounds.width(), bounds.height() );
					params.leftMargin = bounds.left;
					params.topMargin = bounds.top;
					frame.addView( view.getView(), params );
				}
			}
			// The frame starts hidden so a tile is not seen half loaded; the listener below shows
			// it and hides it again.
			frame.setVisibility( View.INVISIBLE );
			// The handler watches only the tile's main content, not its overlays, for
			// READY_TO_DISPLAY, and the tile is its key.
			new ContentReadyHandler( tile, Collections.singletonList( content ), new ContentReadyHandler.ContentReadyListener() {
				@Override
				public void onShowContent( Object key ) {
					frame.setVisibility( View.VISIBLE );
				}

				@Override
				public void onHideContent( Object key ) {
					frame.setVisibility( View.INVISIBLE );
				}
			}, IContentLifecycle.ReadyState.READY_TO_DISPLAY, _threadUtils );
			// Frames are added in the order getTiles returns, so the tiles stack top to bottom in
			// that order.
			_tiles.addView( frame );
		}
	}
}
