/*
 * Opens a file stream that the caller must close; a missing file throws FileNotFoundException.
 */
package ch.dorsato.ehcbiel.overtime.utils.factories;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.inject.Inject;

/**
 * Opens streams.
 */
public class StreamFactory {

	@Inject
	public StreamFactory() {
	}

	public InputStream createFileInputStream( File file ) throws FileNotFoundException {
		return new FileInputStream( file );
	}
}
