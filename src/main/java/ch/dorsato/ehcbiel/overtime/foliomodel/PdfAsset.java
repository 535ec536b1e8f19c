package ch.dorsato.ehcbiel.overtime.foliomodel;

import android.net.Uri;

/**
 * A page of a PDF file.
 */
public class PdfAsset extends Asset {
	public int pageIndex;

	public PdfAsset( Uri uri, int pageIndex ) {
		super( uri );
		this.pageIndex = pageIndex;
	}
}
