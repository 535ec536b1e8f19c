package ch.dorsato.ehcbiel.overtime.content;

import ch.dorsato.ehcbiel.overtime.foliomodel.Asset;
import ch.dorsato.ehcbiel.overtime.foliomodel.PdfAsset;
import ch.dorsato.ehcbiel.overtime.model.Article;

import javax.inject.Inject;

// SKELETON: to be written (content and overlays)
public class RendererFactory {

	@Inject
	public RendererFactory() {
	}

	public AssetRenderer rendererForAsset( Article article, Asset asset ) {
		return null;
	}

	public AssetRenderer rendererForPdfAsset( Article article, PdfAsset asset, boolean isOverlay, boolean isViewport ) {
		return null;
	}
}
