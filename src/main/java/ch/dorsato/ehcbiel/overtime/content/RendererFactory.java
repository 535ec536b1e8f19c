/*
 * Returns renderers as lambdas that do nothing until render is called. Each call decodes or
 * rasterizes the asset again from its file path, so nothing is cached between calls.
 */
package ch.dorsato.ehcbiel.overtime.content;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import ch.dorsato.ehcbiel.overtime.debug.log.DpsLog;
import ch.dorsato.ehcbiel.overtime.debug.log.DpsLogCategory;
import ch.dorsato.ehcbiel.overtime.foliomodel.Asset;
import ch.dorsato.ehcbiel.overtime.foliomodel.PdfAsset;
import ch.dorsato.ehcbiel.overtime.model.Article;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

/**
 * Makes the renderers of assets, whose URIs are files under the article's folder.
 */
public class RendererFactory {

	@Inject
	public RendererFactory() {
	}

	public AssetRenderer rendererForAsset( Article article, Asset asset ) {
		// decodeFile returns null for a missing or undecodable file, which AssetView treats as a
		// failed load.
		return () -> BitmapFactory.decodeFile( asset.uri.getPath() );
	}

	/**
	 * Overlay and viewport renderers draw the whole page at its own size, as the others do.
	 */
	public AssetRenderer rendererForPdfAsset( Article article, PdfAsset asset, boolean isOverlay, boolean isViewport ) {
		return () -> {
			// The try-with-resources closes the page, the renderer and the file descriptor in
			// reverse order, even when rendering fails.
			try ( ParcelFileDescriptor file = ParcelFileDescriptor.open( new File( asset.uri.getPath() ), ParcelFileDescriptor.MODE_READ_ONLY );
					PdfRenderer renderer = new PdfRenderer( file );
					PdfRenderer.Page page = renderer.openPage( asset.pageIndex ) ) {
				// The bitmap takes the page's own width and height, so the result does not depend
				// on the screen.
				Bitmap bitmap = Bitmap.createBitmap( page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888 );
				page.render( bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY );
				return bitmap;
			} catch ( IOException e ) {
				DpsLog.e( DpsLogCategory.FOLIO_VIEW, e );
				return null;
			}
		};
	}
}
