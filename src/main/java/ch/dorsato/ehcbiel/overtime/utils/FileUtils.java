package ch.dorsato.ehcbiel.overtime.utils;

import android.net.Uri;

import ch.dorsato.ehcbiel.overtime.folioview.controller.NavigationController;

import java.io.File;

import javax.inject.Inject;

/**
 * Helpers for the files of folios.
 */
public class FileUtils {

	@Inject NavigationController _navigationController;

	@Inject
	public FileUtils() {
	}

	public File createFile( String path ) {
		return new File( path );
	}

	/**
	 * Resolves the link against the folio root and opens that file in the app.
	 */
	public void handleAbsoluteHtmlResourcesLink( String link, File folioRoot ) {
		_navigationController.handleHttpUri( Uri.fromFile( new File( folioRoot, link ) ), true );
	}
}
