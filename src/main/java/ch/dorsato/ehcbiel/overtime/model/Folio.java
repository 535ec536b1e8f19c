package ch.dorsato.ehcbiel.overtime.model;

import ch.dorsato.ehcbiel.overtime.library.operation.Operation;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * An issue of a magazine, as the library lists it; its content is stored under its root folder.
 */
public class Folio implements Operation.Owner {

	private final String _productId;
	private final File _root;
	private final Map<String, Article> _articles = new HashMap<String, Article>();

	private String _magazineTitle;
	private String _folioNumber;
	private Date _date;
	private Boolean _stage = Boolean.FALSE;
	private boolean _free;
	private String _price;
	private String _entitlementType;
	private Operation<?> _currentStateChangingOperation;

	public Folio( String productId, File root ) {
		_productId = productId;
		_root = root;
	}

	public String getProductId() {
		return _productId;
	}

	public File getRoot() {
		return _root;
	}

	/**
	 * @return The article stored in the folder of that id under this folio's root.
	 */
	public synchronized Article getArticle( String articleId ) {
		Article article = _articles.get( articleId );
		if ( article == null ) {
			article = new Article( articleId, new File( _root, articleId ) );
			_articles.put( articleId, article );
		}
		return article;
	}

	/**
	 * @return The first of the articles, the folders under this folio's root, in name order; null without one.
	 */
	public Article getFirstArticle() {
		String[] ids = _root.list( ( folder, name ) -> new File( folder, name ).isDirectory() );
		if ( ids == null || ids.length == 0 ) {
			return null;
		}
		Arrays.sort( ids );
		return getArticle( ids[0] );
	}

	/**
	 * @return Whether the folio's content is on the device.
	 */
	public boolean isViewable() {
		return _root.isDirectory();
	}

	public synchronized String getMagazineTitle() {
		return _magazineTitle;
	}

	public synchronized void setMagazineTitle( String magazineTitle ) {
		_magazineTitle = magazineTitle;
	}

	public synchronized String getFolioNumber() {
		return _folioNumber;
	}

	public synchronized void setFolioNumber( String folioNumber ) {
		_folioNumber = folioNumber;
	}

	public synchronized Date getDate() {
		return _date;
	}

	public synchronized void setDate( Date date ) {
		_date = date;
	}

	/**
	 * @return Whether the folio is staged (a preview for the publisher); never null.
	 */
	public synchronized Boolean isStage() {
		return _stage;
	}

	public synchronized void setStage( boolean stage ) {
		_stage = stage;
	}

	public synchronized boolean isFree() {
		return _free;
	}

	public synchronized void setFree( boolean free ) {
		_free = free;
	}

	public synchronized String getPrice() {
		return _price;
	}

	public synchronized void setPrice( String price ) {
		_price = price;
	}

	/**
	 * @return How the signed-in account is entitled to the folio, or null.
	 */
	public synchronized String getEntitlementType() {
		return _entitlementType;
	}

	public synchronized void setEntitlementType( String entitlementType ) {
		_entitlementType = entitlementType;
	}

	@Override
	public synchronized Operation<?> getCurrentStateChangingOperation() {
		return _currentStateChangingOperation;
	}

	@Override
	public synchronized void setCurrentStateChangingOperation( Operation<?> operation ) {
		_currentStateChangingOperation = operation;
	}
}
