package ch.dorsato.ehcbiel.overtime.foliomodel;

import android.net.Uri;

/**
 * A file of an article's content, by its URI.
 */
public abstract class Asset {
	public Uri uri;

	protected Asset( Uri uri ) {
		this.uri = uri;
	}
}
