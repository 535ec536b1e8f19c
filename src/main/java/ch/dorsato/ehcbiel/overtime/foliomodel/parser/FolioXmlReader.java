/*
 * Turns an article manifest read from a stream into an ArticleDescriptor of tiles, walking the XML
 * once, forward, with a pull parser. Each reading method starts on an element's start tag and
 * leaves the parser on that element's matching end tag, so a caller can loop on nextTag until it
 * stops returning a start tag. Tile children are sorted by name into thumbnail, content or
 * overlay; overlays recurse into states, click bindings and asset children, and actions recurse
 * into groups. Parser, I/O, bad-number and unknown-enum errors all leave as FolioReaderException,
 * and the reader keeps no state between calls.
 */
package ch.dorsato.ehcbiel.overtime.foliomodel.parser;

import android.graphics.Rect;
import android.net.Uri;
import android.util.Xml;

import ch.dorsato.ehcbiel.overtime.foliomodel.Asset;
import ch.dorsato.ehcbiel.overtime.foliomodel.AudioOverlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.BaseOverlayAction;
import ch.dorsato.ehcbiel.overtime.foliomodel.ButtonOverlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.Dimension;
import ch.dorsato.ehcbiel.overtime.foliomodel.HtmlAsset;
import ch.dorsato.ehcbiel.overtime.foliomodel.HyperlinkOverlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.ImageOverlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.ImagePanOverlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.ImageSequenceOverlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.MultiStateOverlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.OnEventOverlayBinding;
import ch.dorsato.ehcbiel.overtime.foliomodel.OpenLinkAction;
import ch.dorsato.ehcbiel.overtime.foliomodel.Overlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.OverlayAction;
import ch.dorsato.ehcbiel.overtime.foliomodel.OverlayActionGroup;
import ch.dorsato.ehcbiel.overtime.foliomodel.PdfAsset;
import ch.dorsato.ehcbiel.overtime.foliomodel.RasterAsset;
import ch.dorsato.ehcbiel.overtime.foliomodel.ScrollableFrameOverlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.SleepOverlayAction;
import ch.dorsato.ehcbiel.overtime.foliomodel.Tile;
import ch.dorsato.ehcbiel.overtime.foliomodel.VideoOverlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.WebviewOverlay;
import ch.dorsato.ehcbiel.overtime.model.vo.ArticleDescriptor;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Reads an article's manifest, Folio.xml (format in the README):
 * {@code <article trusted=".."><tile><raster|pdf|html .../><thumbnail .../><image|button|...>...</tile>...</article>}.
 */
public class FolioXmlReader {

	/**
	 * Any of these names sets the tile's content; a later one replaces an earlier one, as a second
	 * thumbnail does.
	 */
	private static final List<String> CONTENT = Arrays.asList( "raster", "pdf", "html" );

	@Inject
	public FolioXmlReader() {
	}

	/**
	 * Parses the manifest and closes the stream; asset hrefs are resolved against root.
	 */
	public ArticleDescriptor readArticleFolioXml( InputStream inputStream, File root, boolean rightBinding ) throws FolioReaderException {
		// The stream is closed on every exit, including when parsing fails.
		try ( inputStream ) {
			XmlPullParser parser = Xml.newPullParser();
			// A null encoding lets the parser take it from the document.
			parser.setInput( inputStream, null );
			// nextTag skips whitespace and throws if it meets text or anything other than a start
			// or end tag.
			parser.nextTag();
			parser.require( XmlPullParser.START_TAG, null, "article" );
			// A missing attribute, or any value other than "true" in any case, reads as false.
			boolean trusted = Boolean.parseBoolean( parser.getAttributeValue( null, "trusted" ) );
			List<Tile> tiles = new ArrayList<Tile>();
			// Ends when nextTag reaches the article's end tag; any start tag not named tile fails
			// the require below.
			while ( parser.nextTag() == XmlPullParser.START_TAG ) {
				parser.require( XmlPullParser.START_TAG, null, "tile" );
				Tile tile = new Tile();
				// Each helper reads its child up to that child's end tag, so the next nextTag
				// finds either the next child or the tile's end tag.
				while ( parser.nextTag() == XmlPullParser.START_TAG ) {
					String name = parser.getName();
					if ( name.equals( "thumbnail" ) ) {
						tile.browseThumbnail = asset( parser, root );
					}
					else if ( CONTENT.contains( name ) ) {
						tile.content = asset( parser, root );
					}
					else {
						// Every other name is read as an overlay, and a name overlay does not know
						// fails there.
						tile.overlays.add( overlay( parser, root ) );
					}
				}
				tiles.add( tile );
			}
			parser.require( XmlPullParser.END_TAG, null, "article" );
			return new ArticleDescriptor( tiles, trusted, rightBinding );
		}
		catch( XmlPullParserException | IOException | IllegalArgumentException e ) {
			// FolioReaderException thrown by the helpers passes through unwrapped;
			// NumberFormatException and the IllegalArgumentException from Enum.valueOf are caught
			// here as IllegalArgumentException.
			throw new FolioReaderException( "Malformed Folio.xml: " + e.getMessage(), e );
		}
	}

	/**
	 * Reads an asset element up to its end tag.
	 */
	private static Asset asset( XmlPullParser parser, File root ) throws XmlPullParserException, IOException, FolioReaderException {
		// Taken before the parser moves, for the end-tag check below.
		String name = parser.getName();
		// href is required and resolved against root: root /data/a with href img/p.png gives the
		// file URI of /data/a/img/p.png.
		Uri uri = file( attribute( parser, "href" ), root );
		Asset asset = switch ( name ) {
			// A thumbnail is always read as a raster; width and height are required integers.
			case "raster", "thumbnail" -> new RasterAsset( uri, new Dimension( intAttribute( parser, "width" ), intAttribute( parser, "height" ) ) );
			case "pdf" -> new PdfAsset( uri, intAttribute( parser, "page" ) );
			case "html" -> new HtmlAsset( uri );
			// Reached from the asset-child branch of overlay, which passes any element name here.
			default -> throw new FolioReaderException( "Unknown element <" + name + ">", null );
		};
		// Asset elements must be empty: the very next tag has to be their own end tag, or require
		// or nextTag throws.
		parser.nextTag();
		parser.require( XmlPullParser.END_TAG, null, name );
		return asset;
	}

	/**
	 * Reads an overlay element, with the assets, states or bindings it holds, up to its end tag.
	 */
	private static Overlay overlay( XmlPullParser parser, File root ) throws XmlPullParserException, IOException, FolioReaderException {
		String name = parser.getName();
		Overlay overlay = switch ( name ) {
			case "image" -> new ImageOverlay();
			case "hyperlink" -> {
				HyperlinkOverlay link = new HyperlinkOverlay();
				// The link's uri is used as written, not resolved against root; the up and down
				// images are optional and become null when absent.
				link.uri = Uri.parse( attribute( parser, "uri" ) );
				link.requestNavigationConfirmation = bool( parser, "confirm" );
				link.openInApplication = bool( parser, "inApp" );
				link.upStateAssetUri = file( parser.getAttributeValue( null, "up" ), root );
				link.downStateAssetUri = file( parser.getAttributeValue( null, "down" ), root );
				yield link;
			}
			case "button" -> new ButtonOverlay( null );
			case "multiState" -> new MultiStateOverlay();
			case "webview" -> {
				WebviewOverlay web = new WebviewOverlay();
				Uri url = Uri.parse( attribute( parser, "url" ) );
				web.url = url.getScheme() != null ? url : file( url.toString(), root );
				yield web;
			}
			case "video" -> {
				VideoOverlay video = new VideoOverlay();
				video.videoUri = file( attribute( parser, "href" ), root );
				yield video;
			}
			case "audio" -> {
				AudioOverlay audio = new AudioOverlay();
				audio.audioUri = file( attribute( parser, "href" ), root );
				yield audio;
			}
			case "scrollableFrame" -> new ScrollableFrameOverlay();
			case "imageSequence" -> new ImageSequenceOverlay();
			case "imagePan" -> new ImagePanOverlay();
			default -> throw new FolioReaderException( "Unknown element <" + name + ">", null );
		};
		// Every overlay needs an id; bounds and description are optional and stay null when
		// absent.
		overlay.id = attribute( parser, "id" );
		overlay.portraitBounds = bounds( parser, "portraitBounds" );
		overlay.landscapeBounds = bounds( parser, "landscapeBounds" );
		overlay.contentDescriptionForAutomation = parser.getAttributeValue( null, "description" );
		while ( parser.nextTag() == XmlPullParser.START_TAG ) {
			if ( overlay instanceof MultiStateOverlay multiState && parser.getName().equals( "state" ) ) {
				MultiStateOverlay.State state = new MultiStateOverlay.State();
				// A state's id is optional; every child of the state is read as an overlay, nested
				// to any depth.
				state.id = parser.getAttributeValue( null, "id" );
				while ( parser.nextTag() == XmlPullParser.START_TAG ) {
					state.overlays.add( overlay( parser, root ) );
				}
				parser.require( XmlPullParser.END_TAG, null, "state" );
				multiState.states.add( state );
			}
			else if ( overlay instanceof ButtonOverlay button && parser.getName().equals( "click" ) ) {
				// A click holds exactly one action: nextTag moves onto it, action reads it to its
				// end tag, and the next tag must be the click's end tag.
				OnEventOverlayBinding binding = new OnEventOverlayBinding( OnEventOverlayBinding.Type.CLICK );
				parser.nextTag();
				binding.action = action( parser );
				parser.nextTag();
				parser.require( XmlPullParser.END_TAG, null, "click" );
				button.bindings.add( binding );
			}
			else {
				// A missing for attribute becomes the text "null", which no image or button slot
				// accepts; other overlay kinds ignore the slot.
				String slot = String.valueOf( parser.getAttributeValue( null, "for" ) );
				// Any other child is read as an asset, so its name must be raster, thumbnail, pdf
				// or html.
				setAsset( overlay, slot, asset( parser, root ) );
			}
		}
		parser.require( XmlPullParser.END_TAG, null, name );
		return overlay;
	}

	/**
	 * Gives the overlay the asset, as the one that slot names (image and button) or as its image or content.
	 */
	private static void setAsset( Overlay overlay, String slot, Asset asset ) throws FolioReaderException {
		if ( overlay instanceof ImageOverlay image ) {
			switch ( slot ) {
				case "portrait" -> image.portraitAsset = asset;
				case "landscape" -> image.landscapeAsset = asset;
				case "portraitThumbnail" -> image.portraitPdfThumbnail = asset;
				case "landscapeThumbnail" -> image.landscapePdfThumbnail = asset;
				// Only the four slot names are accepted; the error names the slot and the overlay
				// id.
				default -> throw new FolioReaderException( "Unknown asset for=\"" + slot + "\" of image " + overlay.id, null );
			}
		}
		else if ( overlay instanceof ButtonOverlay button ) {
			switch ( slot ) {
				case "portrait" -> button.portraitNormalAsset = asset;
				case "landscape" -> button.landscapeNormalAsset = asset;
				case "portraitDown" -> button.portraitDownAsset = asset;
				case "landscapeDown" -> button.landscapeDownAsset = asset;
				default -> throw new FolioReaderException( "Unknown asset for=\"" + slot + "\" of button " + overlay.id, null );
			}
		}
		else if ( overlay instanceof ImageSequenceOverlay sequence ) {
			// A sequence appends in document order, while pan and frame keep only the last asset
			// given.
			sequence.images.add( asset );
		}
		else if ( overlay instanceof ImagePanOverlay pan ) {
			pan.image = asset;
		}
		else if ( overlay instanceof ScrollableFrameOverlay frame ) {
			frame.content = asset;
		}
		else {
			// Hyperlink, webview, video, audio and multiState overlays land here for any child
			// that is not a state; the asset has already been read by then.
			throw new FolioReaderException( "Overlay " + overlay.id + " holds no assets", null );
		}
	}

	/**
	 * Reads an action element, with the actions a group holds, up to its end tag.
	 */
	private static BaseOverlayAction action( XmlPullParser parser ) throws XmlPullParserException, IOException, FolioReaderException {
		String name = parser.getName();
		BaseOverlayAction action = switch ( name ) {
			// uri is required; confirm and inApp default to false.
			case "openLink" -> new OpenLinkAction( Uri.parse( attribute( parser, "uri" ) ), bool( parser, "confirm" ), bool( parser, "inApp" ) );
			case "overlayAction" -> {
				OverlayAction overlayAction = new OverlayAction();
				overlayAction.target = parser.getAttributeValue( null, "target" );
				// type must match an enum name exactly, such as NEXT_STATE; next_state makes
				// valueOf throw.
				overlayAction.type = OverlayAction.Type.valueOf( attribute( parser, "type" ) );
				yield overlayAction;
			}
			case "sleep" -> {
				SleepOverlayAction sleep = new SleepOverlayAction();
				sleep.timeInMs = intAttribute( parser, "time" );
				// With no loopCount the field keeps its initial 0.
				sleep.loopCount = intAttribute( parser, "loopCount", sleep.loopCount );
				yield sleep;
			}
			case "group" -> {
				OverlayActionGroup group = new OverlayActionGroup();
				group.type = OverlayActionGroup.Type.valueOf( attribute( parser, "type" ) );
				// With no loopCount the group keeps its initial 1.
				group.loopCount = intAttribute( parser, "loopCount", group.loopCount );
				// The loop stops on the group's own end tag, so the parser already stands there
				// when the group is yielded.
				while ( parser.nextTag() == XmlPullParser.START_TAG ) {
					group.actions.add( action( parser ) );
				}
				yield group;
			}
			default -> throw new FolioReaderException( "Unknown action <" + name + ">", null );
		};
		// Non-group actions are empty elements and still need one step to reach their end tag;
		// stepping past a group's end tag would break the require below.
		if ( !( action instanceof OverlayActionGroup ) ) {
			parser.nextTag();
		}
		parser.require( XmlPullParser.END_TAG, null, name );
		return action;
	}

	/**
	 * @return The bounds given as "left,top,right,bottom", or null when the attribute is absent.
	 */
	private static Rect bounds( XmlPullParser parser, String name ) throws FolioReaderException {
		String value = parser.getAttributeValue( null, name );
		if ( value == null ) {
			return null;
		}
		// "0, 10, 200, 110" gives Rect(0,10,200,110) after trimming; "1,2,3," splits into three
		// parts because trailing empty parts are dropped, so it fails the count check.
		String[] edges = value.split( "," );
		if ( edges.length != 4 ) {
			throw new FolioReaderException( "<" + parser.getName() + "> " + name + " is not left,top,right,bottom", null );
		}
		return new Rect( Integer.parseInt( edges[0].trim() ), Integer.parseInt( edges[1].trim() ), Integer.parseInt( edges[2].trim() ), Integer.parseInt( edges[3].trim() ) );
	}

	/**
	 * @return The file URI of the path under root, or null for no path.
	 */
	private static Uri file( String path, File root ) {
		return path != null ? Uri.fromFile( new File( root, path ) ) : null;
	}

	private static boolean bool( XmlPullParser parser, String name ) {
		// Absent reads as false.
		return Boolean.parseBoolean( parser.getAttributeValue( null, name ) );
	}

	private static String attribute( XmlPullParser parser, String name ) throws FolioReaderException {
		String value = parser.getAttributeValue( null, name );
		if ( value == null ) {
			// The message names the element and the missing attribute.
			throw new FolioReaderException( "<" + parser.getName() + "> lacks " + name, null );
		}
		return value;
	}

	private static int intAttribute( XmlPullParser parser, String name ) throws FolioReaderException {
		// A value that is not an integer throws NumberFormatException, which the top level wraps.
		return Integer.parseInt( attribute( parser, name ) );
	}

	private static int intAttribute( XmlPullParser parser, String name, int absent ) {
		String value = parser.getAttributeValue( null, name );
		// Only absence uses the default; a present value that is not an integer still throws.
		return value != null ? Integer.parseInt( value ) : absent;
	}
}
