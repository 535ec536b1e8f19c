package ch.dorsato.ehcbiel.overtime.content.overlays;

/**
 * Keeps the state of overlays for an article.
 */
public interface IOverlayDataStore {
}
