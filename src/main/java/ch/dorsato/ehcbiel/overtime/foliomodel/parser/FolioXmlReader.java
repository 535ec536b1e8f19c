package ch.dorsato.ehcbiel.overtime.foliomodel.parser;

import ch.dorsato.ehcbiel.overtime.model.vo.ArticleDescriptor;

import java.io.File;
import java.io.InputStream;

import javax.inject.Inject;

// SKELETON: to be written (article parse)
public class FolioXmlReader {

	@Inject
	public FolioXmlReader() {
	}

	public ArticleDescriptor readArticleFolioXml( InputStream inputStream, File root, boolean rightBinding ) throws FolioReaderException {
		return null;
	}
}
