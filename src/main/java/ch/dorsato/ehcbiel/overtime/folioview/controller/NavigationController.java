package ch.dorsato.ehcbiel.overtime.folioview.controller;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ch.dorsato.ehcbiel.overtime.MainApplication;
import ch.dorsato.ehcbiel.overtime.folioview.model.FolioViewModel;
import ch.dorsato.ehcbiel.overtime.library.model.LibraryModel;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.model.Folio;
import ch.dorsato.ehcbiel.overtime.utils.ExternalIntentHandler;

import javax.inject.Inject;

/**
 * Follows links: to an article of the current folio, to another folio, or to a web page.
 */
public class NavigationController {

	private final FolioViewModel _folioViewModel;
	private final LibraryModel _libraryModel;
	private final ExternalIntentHandler _externalIntentHandler;

	@Inject
	public NavigationController( FolioViewModel folioViewModel, LibraryModel libraryModel, ExternalIntentHandler externalIntentHandler ) {
		_folioViewModel = folioViewModel;
		_libraryModel = libraryModel;
		_externalIntentHandler = externalIntentHandler;
	}

	/**
	 * navto://articleId#anchor: shows that article of the current folio at that anchor.
	 */
	public void handleNavToUri( Uri uri ) {
		Article article = _folioViewModel.getCurrentFolio().getArticle( uri.getHost() );
		article.setNamedAnchor( uri.getFragment() );
		_folioViewModel.setCurrentArticle( article );
	}

	/**
	 * goto://productId: shows that folio of the library; an unknown one changes nothing.
	 */
	public void handleGoToUri( Uri uri ) {
		Folio folio = _libraryModel.getFolios().get( uri.getHost() );
		if ( folio != null ) {
			_folioViewModel.setCurrentFolio( folio );
		}
	}

	/**
	 * Opens the URI in a web view over the current activity, or else in the device's browser.
	 * Called on the UI thread.
	 */
	public void handleHttpUri( Uri uri, boolean openInApp ) {
		if ( openInApp ) {
			Activity activity = MainApplication.getCurrentActivity();
			WebView webView = new WebView( activity );
			// Links followed in the page stay in this view.
			webView.setWebViewClient( new WebViewClient() );
			webView.getSettings().setAllowFileAccess( "file".equals( uri.getScheme() ) );
			webView.loadUrl( uri.toString() );
			Dialog dialog = new Dialog( activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen );
			dialog.setContentView( webView );
			dialog.show();
		} else {
			_externalIntentHandler.openUri( uri );
		}
	}
}
