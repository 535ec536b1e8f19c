package ch.dorsato.ehcbiel.overtime.content;

// SKELETON: to be written (content and overlays)
public interface AssetRenderer {
}
