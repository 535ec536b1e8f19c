package ch.dorsato.ehcbiel.overtime.content;

/**
 * How urgently a content loads.
 */
public class LoadPriority {
	public enum ContentType {
		TILE_BACKGROUND,
		TILE_FOREGROUND,
		TILE_VIEWPORT,
		OVERLAY,
		OVERLAY_BACKGROUND,
		OVERLAY_VIEWPORT
	}
}
