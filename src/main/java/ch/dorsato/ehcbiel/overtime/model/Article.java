package ch.dorsato.ehcbiel.overtime.model;

import ch.dorsato.ehcbiel.overtime.foliomodel.Tile;
import ch.dorsato.ehcbiel.overtime.library.operation.Operation;
import ch.dorsato.ehcbiel.overtime.model.vo.ArticleDescriptor;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * An article of a folio, stored in its own folder; its content is known once it is parsed.
 */
public class Article implements Operation.Owner {

	private final String _id;
	private final File _root;
	private ArticleDescriptor _descriptor;
	private String _namedAnchor;
	private Operation<?> _currentStateChangingOperation;

	public Article( String id, File root ) {
		_id = id;
		_root = root;
	}

	public String getId() {
		return _id;
	}

	public File getRoot() {
		return _root;
	}

	/**
	 * Takes over the content that the operation with the given key parsed.
	 */
	public synchronized void updateWith( Object key, ArticleDescriptor descriptor ) {
		_descriptor = descriptor;
	}

	/**
	 * @return The parsed tiles; none before the article is parsed.
	 */
	public synchronized List<Tile> getTiles() {
		return _descriptor != null ? _descriptor.tiles : Collections.<Tile>emptyList();
	}

	public synchronized boolean isTrustedContent() {
		return _descriptor != null && _descriptor.trustedContent;
	}

	/**
	 * Sets the anchor within the article that navigation goes to.
	 */
	public synchronized void setNamedAnchor( String namedAnchor ) {
		_namedAnchor = namedAnchor;
	}

	/**
	 * @return The anchor that navigation set, once; then null.
	 */
	public synchronized String getAndResetNamedAnchor() {
		String anchor = _namedAnchor;
		_namedAnchor = null;
		return anchor;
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
