package ch.dorsato.ehcbiel.overtime.library.operation;

import ch.dorsato.ehcbiel.overtime.debug.log.DpsLog;
import ch.dorsato.ehcbiel.overtime.debug.log.DpsLogCategory;
import ch.dorsato.ehcbiel.overtime.foliomodel.parser.FolioReaderException;
import ch.dorsato.ehcbiel.overtime.foliomodel.parser.FolioXmlReader;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.model.vo.ArticleDescriptor;
import ch.dorsato.ehcbiel.overtime.persistence.PersistenceManager;
import ch.dorsato.ehcbiel.overtime.utils.FileUtils;
import ch.dorsato.ehcbiel.overtime.utils.factories.StreamFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URISyntaxException;

import javax.inject.Inject;

/**
 * Operation definition for the processing of locally-stored article files.
 */
public class ArticleParse extends Operation<Void> {

	@Inject PersistenceManager _persistenceManager;
	@Inject StreamFactory _streamFactory;
	@Inject FolioXmlReader _folioXmlReader;
	@Inject FileUtils _fileUtils;

	private Article _article;
	// true if article is used inside right-binding, false otherwise
	boolean _isRightBinding = false;

	/**
	 * Constructor for creating an operation to parse an article.
	 *
	 * @param ownerArticle	The article to parse.
	 * @param rightBinding	Whether the article is used inside right-binding.
	 */
	public ArticleParse(Article ownerArticle, boolean rightBinding) {
		super( true );
		_article = ownerArticle;
		_isRightBinding = rightBinding;
		setOwner( ownerArticle );
	}

	@Override
	public void doWork() throws FileNotFoundException, URISyntaxException, FolioReaderException, Throwable {

		// Declared here so that the log of a missing manifest can name it.
		File folioFile = null;

		try {

			// parse the article
			File root = _article.getRoot();
			// The manifest path is the article root plus Folio.xml; a root of /data/a1 gives
			// /data/a1/Folio.xml.
			folioFile = _fileUtils.createFile( root.getAbsolutePath() + File.separatorChar + "Folio.xml" );
			InputStream articleInputStream = _streamFactory.createFileInputStream( folioFile );
			final ArticleDescriptor articleDescriptor = _folioXmlReader.readArticleFolioXml( articleInputStream, root, _isRightBinding );

			// Passes _key, inherited from Operation, together with the parsed descriptor.
			_article.updateWith( _key, articleDescriptor );
		}
		catch( FileNotFoundException e ) {
			// Both catch blocks log and rethrow the same exception, so the operation still fails.
			// Any other throwable propagates without logging here.
			DpsLog.e( DpsLogCategory.FOLIO_PROCESSING, e, "Article manifest was not found %s", folioFile );
			throw e;
		}
		catch( FolioReaderException e ) {
			DpsLog.e( DpsLogCategory.FOLIO_PROCESSING, e, "Exception thrown while reading folio." );
			throw e;
		}
	}
}
