package ch.dorsato.ehcbiel.overtime.folioview.controller;

import android.net.Uri;

import javax.inject.Inject;

// SKELETON: to be written (overlay actions)
public class NavigationController {

	@Inject
	public NavigationController() {
	}

	public void handleNavToUri( Uri uri ) {
	}

	public void handleGoToUri( Uri uri ) {
	}

	public void handleHttpUri( Uri uri, boolean openInApp ) {
	}
}
