package ch.dorsato.ehcbiel.overtime.foliomodel.parser;

import android.net.Uri;
import android.util.Xml;

import ch.dorsato.ehcbiel.overtime.foliomodel.Asset;
import ch.dorsato.ehcbiel.overtime.foliomodel.Dimension;
import ch.dorsato.ehcbiel.overtime.foliomodel.HtmlAsset;
import ch.dorsato.ehcbiel.overtime.foliomodel.PdfAsset;
import ch.dorsato.ehcbiel.overtime.foliomodel.RasterAsset;
import ch.dorsato.ehcbiel.overtime.foliomodel.Tile;
import ch.dorsato.ehcbiel.overtime.model.vo.ArticleDescriptor;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Reads an article's manifest, Folio.xml (format in the README):
 * {@code <article trusted=".."><tile><raster|pdf|html .../><thumbnail .../></tile>...</article>}.
 */
public class FolioXmlReader {

	@Inject
	public FolioXmlReader() {
	}

	/**
	 * Parses the manifest and closes the stream; asset hrefs are resolved against root.
	 */
	public ArticleDescriptor readArticleFolioXml( InputStream inputStream, File root, boolean rightBinding ) throws FolioReaderException {
		try ( inputStream ) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput( inputStream, null );
			parser.nextTag();
			parser.require( XmlPullParser.START_TAG, null, "article" );
			boolean trusted = Boolean.parseBoolean( parser.getAttributeValue( null, "trusted" ) );
			List<Tile> tiles = new ArrayList<Tile>();
			while ( parser.nextTag() == XmlPullParser.START_TAG ) {
				parser.require( XmlPullParser.START_TAG, null, "tile" );
				Tile tile = new Tile();
				while ( parser.nextTag() == XmlPullParser.START_TAG ) {
					String name = parser.getName();
					Uri uri = Uri.fromFile( new File( root, attribute( parser, "href" ) ) );
					Asset asset = switch ( name ) {
						case "raster", "thumbnail" -> new RasterAsset( uri, new Dimension( intAttribute( parser, "width" ), intAttribute( parser, "height" ) ) );
						case "pdf" -> new PdfAsset( uri, intAttribute( parser, "page" ) );
						case "html" -> new HtmlAsset( uri );
						default -> throw new FolioReaderException( "Unknown element <" + name + ">", null );
					};
					if ( name.equals( "thumbnail" ) ) {
						tile.browseThumbnail = asset;
					}
					else {
						tile.content = asset;
					}
					parser.nextTag();
					parser.require( XmlPullParser.END_TAG, null, name );
				}
				tiles.add( tile );
			}
			parser.require( XmlPullParser.END_TAG, null, "article" );
			return new ArticleDescriptor( tiles, trusted, rightBinding );
		}
		catch( XmlPullParserException | IOException | NumberFormatException e ) {
			throw new FolioReaderException( "Malformed Folio.xml: " + e.getMessage(), e );
		}
	}

	private static String attribute( XmlPullParser parser, String name ) throws FolioReaderException {
		String value = parser.getAttributeValue( null, name );
		if ( value == null ) {
			throw new FolioReaderException( "<" + parser.getName() + "> lacks " + name, null );
		}
		return value;
	}

	private static int intAttribute( XmlPullParser parser, String name ) throws FolioReaderException {
		return Integer.parseInt( attribute( parser, name ) );
	}
}
