/*
 * Tests that override copies the source's values into a target, with each non-null argument
 * replacing the matching value, and that equality needs equal values and the same class.
 */
package ch.dorsato.ehcbiel.overtime.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class DownloadProgressTest {

	@Test
	public void overrideWritesTheGivenProgressAndEqualityNeedsTheSameClass() {
		DownloadProgress source = new DownloadProgress( 1000 );
		source.setBytesDownloaded( 100 );
		DownloadProgress progress = new DownloadProgress( 5 );
		// Total 1000 comes from the source, downloaded 500 and extracted 7 from the arguments, and
		// validated stays 0; the source keeps its own 100.
		source.override( progress, null, 500L, 7L, null );
		assertEquals( "1000 500 0 7", progress.getTotalBytes() + " " + progress.getBytesDownloaded() + " " + progress.getBytesValidated() + " " + progress.getBytesExtracted() );
		assertEquals( 100, source.getBytesDownloaded() );

		DownloadProgress copy = new DownloadProgress( 0 );
		FolioDownloadProgress folioCopy = new FolioDownloadProgress( 0 );
		progress.override( copy, null, null, null, null );
		progress.override( folioCopy, null, null, null, null );
		assertEquals( progress, copy );
		assertEquals( progress.hashCode(), copy.hashCode() );
		// folioCopy holds the same values but is a FolioDownloadProgress, so it is not equal.
		assertNotEquals( progress, folioCopy );
		assertNotEquals( source, copy );
	}
}
