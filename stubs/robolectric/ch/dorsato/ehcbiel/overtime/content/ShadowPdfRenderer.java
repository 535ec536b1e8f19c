package ch.dorsato.ehcbiel.overtime.content;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stand-in for the host's PDF renderer, which Robolectric (the app's Android host here) lacks: a shadow of
 * {@link PdfRenderer} and its {@link PdfRenderer.Page} that hands the work on to Apache PDFBox. It is compiled
 * with the tests and registered in robolectric.properties.
 */
@Implements( PdfRenderer.class )
public class ShadowPdfRenderer {

	@RealObject
	private PdfRenderer _renderer;
	private PDDocument _document;

	/**
	 * Reads the PDF file behind the descriptor, which stays open for its owner; a file that is not a PDF throws,
	 * as on a device.
	 */
	@Implementation
	protected void __constructor__( ParcelFileDescriptor input ) throws IOException {
		_document = Loader.loadPDF( new FileInputStream( input.getFileDescriptor() ).readAllBytes() );
	}

	@Implementation
	protected int getPageCount() {
		return _document.getNumberOfPages();
	}

	@Implementation
	protected PdfRenderer.Page openPage( int index ) {
		return ReflectionHelpers.callConstructor( PdfRenderer.Page.class, ClassParameter.from( PdfRenderer.class, _renderer ), ClassParameter.from( int.class, index ) );
	}

	@Implementation
	protected void close() throws IOException {
		_document.close();
	}

	@Implements( PdfRenderer.Page.class )
	public static class ShadowPage {

		private PDDocument _document;
		private int _index;
		private PDRectangle _size;

		@Implementation
		protected void __constructor__( PdfRenderer renderer, int index ) {
			_document = ( (ShadowPdfRenderer)Shadow.extract( renderer ) )._document;
			_index = index;
			_size = _document.getPage( index ).getCropBox();
		}

		/**
		 * The page's width in points.
		 */
		@Implementation
		protected int getWidth() {
			return (int)_size.getWidth();
		}

		/**
		 * The page's height in points.
		 */
		@Implementation
		protected int getHeight() {
			return (int)_size.getHeight();
		}

		/**
		 * Draws the whole page over the bitmap, fitted to it, as the host does with no clip and no transform.
		 */
		@Implementation
		protected void render( Bitmap destination, Rect destClip, Matrix transform, int renderMode ) throws IOException {
			int width = destination.getWidth();
			int height = destination.getHeight();
			int[] pixels = new int[width * height];
			destination.getPixels( pixels, 0, width, 0, 0, width, height );
			BufferedImage image = new BufferedImage( width, height, BufferedImage.TYPE_INT_ARGB );
			image.setRGB( 0, 0, width, height, pixels, 0, width );
			Graphics2D graphics = image.createGraphics();
			new PDFRenderer( _document ).renderPageToGraphics( _index, graphics, width / _size.getWidth(), height / _size.getHeight() );
			graphics.dispose();
			destination.setPixels( image.getRGB( 0, 0, width, height, pixels, 0, width ), 0, width, 0, 0, width, height );
		}

		/**
		 * The page holds nothing of the host's to release.
		 */
		@Implementation
		protected void close() {
		}
	}
}
