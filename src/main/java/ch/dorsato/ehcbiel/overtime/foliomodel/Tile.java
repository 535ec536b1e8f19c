package ch.dorsato.ehcbiel.overtime.foliomodel;

import java.util.ArrayList;
import java.util.List;

/**
 * A tile of an article: its content, the thumbnail shown while browsing and the overlays laid over it.
 */
public class Tile {
	public Asset content;
	public Asset browseThumbnail;
	public final List<Overlay> overlays = new ArrayList<Overlay>();
}
