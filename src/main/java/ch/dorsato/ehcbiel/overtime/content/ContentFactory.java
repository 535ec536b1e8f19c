/*
 * Builds the on-screen content for an article tile, choosing the view by the runtime type of the
 * tile's content asset. Raster and PDF assets become a CrossfadeView that stacks an optional
 * thumbnail background layer under the foreground asset, and PDF adds a third viewport layer; HTML
 * assets become an HtmlAssetView without any thumbnail. Each AssetView gets its renderer from the
 * injected RendererFactory and shares the injected SignalFactory. The @Inject fields are filled by
 * injection after construction, so the content methods rely on injection having completed first.
 */
package ch.dorsato.ehcbiel.overtime.content;

import android.content.Context;

import ch.dorsato.ehcbiel.overtime.debug.log.DpsLog;
import ch.dorsato.ehcbiel.overtime.debug.log.DpsLogCategory;
import ch.dorsato.ehcbiel.overtime.foliomodel.HtmlAsset;
import ch.dorsato.ehcbiel.overtime.foliomodel.PdfAsset;
import ch.dorsato.ehcbiel.overtime.foliomodel.RasterAsset;
import ch.dorsato.ehcbiel.overtime.foliomodel.Tile;
import ch.dorsato.ehcbiel.overtime.folioview.controller.FolioViewUtils;
import ch.dorsato.ehcbiel.overtime.folioview.model.FolioViewModel;
import ch.dorsato.ehcbiel.overtime.image.BitmapFactory;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.pdf.PdfManager;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;
import ch.dorsato.ehcbiel.overtime.utils.ActivityLifecycleService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContentFactory
{
	@Inject
	RendererFactory _rendererFactory;
	@Inject
	FolioViewUtils _folioViewUtils;
	@Inject
	BitmapFactory _bitmapFactory;
	@Inject
	PdfManager _pdfManager;
	@Inject
	FolioViewModel _folioViewModel;
	@Inject
	SignalFactory _signalFactory;
	@Inject
	ActivityLifecycleService _activityLifecycleService;

	@Inject
	public ContentFactory()
	{
	}

	/**
	 * Returns null when the tile is null or its content is none of the three handled asset types.
	 * A browse thumbnail is used only if it is a RasterAsset; any other thumbnail type is treated
	 * as absent.
	 */
	public IContent contentForTile(Article article, Tile tile, Context context)
	{
		IContent content = null;
		if (tile != null)
		{
			RasterAsset thumbnail = null;
			if (tile.browseThumbnail instanceof RasterAsset)
			{
				thumbnail = (RasterAsset) tile.browseThumbnail;
			}

			if (tile.content instanceof RasterAsset)
			{
				RasterAsset asset = (RasterAsset) tile.content;
				content = contentForRasterAsset(article, asset, thumbnail, context);
			}
			else if (tile.content instanceof PdfAsset)
			{
				PdfAsset asset = (PdfAsset) tile.content;
				content = contentForPdfAsset(article, asset, thumbnail, context);
			}
			else if (tile.content instanceof HtmlAsset)
			{
				HtmlAsset asset = (HtmlAsset) tile.content;
				content = contentForHtmlAsset(article, asset, thumbnail, context);
			}
		}
		return content;
	}

	///----- Implementation ------------------------------------------------------------------------------------------

	private CrossfadeView contentForRasterAsset(Article article, RasterAsset asset, RasterAsset thumbnail, Context context)
	{
		AssetView thumbView = null;
		if (thumbnail != null)
		{
			// Without a raster thumbnail thumbView stays null, so the CrossfadeView gets no
			// background layer.
			thumbView = new AssetView(context, thumbnail, _rendererFactory.rendererForAsset(article, thumbnail),
				LoadPriority.ContentType.TILE_BACKGROUND, _signalFactory);
		}

		AssetView assetView = new AssetView(context, asset, _rendererFactory.rendererForAsset(article, asset),
			LoadPriority.ContentType.TILE_FOREGROUND, _signalFactory);

		// Raster content has no viewport layer, so null is passed in that slot, unlike the PDF
		// case below.
		return new CrossfadeView(context, LoadPriority.ContentType.TILE_BACKGROUND, thumbView, assetView, null,
			_signalFactory, -1);
	}

	private CrossfadeView contentForPdfAsset(Article article, PdfAsset asset, RasterAsset thumbnail, Context context)
	{
		// The thumbnail may be null here, so its URI is logged only when present.
		DpsLog.d(DpsLogCategory.FOLIO_VIEW, "%s -- %s", asset.uri.toString(), thumbnail != null ? thumbnail.uri.toString() : null);
		AssetView thumbView = null;
		// As for raster content, a tile without a thumbnail has no background layer.
		if (thumbnail != null)
		{
			thumbView = new AssetView(context, thumbnail, _rendererFactory.rendererForAsset(article, thumbnail),
				LoadPriority.ContentType.TILE_BACKGROUND, _signalFactory);
		}

		// This renderer and the viewport renderer below are both built for the same PDF and differ
		// only in the last boolean argument.
		AssetView assetView = new AssetView(context, asset,
			_rendererFactory.rendererForPdfAsset(article, asset, false, false),
			LoadPriority.ContentType.TILE_FOREGROUND, _signalFactory);

		// The viewport layer loads under the TILE_VIEWPORT priority, separate from the
		// TILE_FOREGROUND priority used for the full asset.
		AssetView viewportView = new AssetView(context, asset,
			_rendererFactory.rendererForPdfAsset(article, asset, false, true),
			LoadPriority.ContentType.TILE_VIEWPORT, _signalFactory);

		return new CrossfadeView(context, LoadPriority.ContentType.TILE_BACKGROUND, thumbView, assetView, viewportView,
			_signalFactory, -1);
	}

	private IContent contentForHtmlAsset(Article article, HtmlAsset asset, RasterAsset thumbnail, Context context)
	{
		DpsLog.v(DpsLogCategory.HTML, "contentForHtmlAsset");
		// The thumbnail argument is not used for HTML content. The article's named anchor is read
		// through getAndResetNamedAnchor each time this view is built.
		return new HtmlAssetView(context, asset, LoadPriority.ContentType.TILE_FOREGROUND,
			article.getAndResetNamedAnchor(), article.isTrustedContent(), _signalFactory, _activityLifecycleService );
	}
}
