package ch.dorsato.ehcbiel.overtime;

import android.app.Activity;

// SKELETON: to be written (library)
public class LibraryActivity extends Activity {

	public void showAuthentication() {
	}
}
