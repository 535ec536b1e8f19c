package ch.dorsato.ehcbiel.overtime.model.vo;

import ch.dorsato.ehcbiel.overtime.foliomodel.Tile;

import java.util.List;

/**
 * What the reader parsed from an article's manifest.
 */
public class ArticleDescriptor {
	public final List<Tile> tiles;
	public final boolean trustedContent;
	/** Whether the article was read for use inside right-binding. */
	public final boolean rightBinding;

	public ArticleDescriptor( List<Tile> tiles, boolean trustedContent, boolean rightBinding ) {
		this.tiles = tiles;
		this.trustedContent = trustedContent;
		this.rightBinding = rightBinding;
	}
}
