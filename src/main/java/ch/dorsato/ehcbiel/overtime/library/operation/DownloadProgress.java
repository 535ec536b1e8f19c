package ch.dorsato.ehcbiel.overtime.library.operation;

/**
 * Class that represents the progress of a download operation.
 */
public class DownloadProgress {

	// fields

	/** Total amount of bytes on the server. */
	private long _totalBytes = 0;

	/** The number of bytes currently downloaded. */
	private long _bytesDownloaded = 0;

	/** The number of bytes currently validated. */
	private long _bytesValidated = 0;

	/** The number of bytes currently extracted. */
	private long _bytesExtracted = 0;

	// public

	/**
	 * Creates a new download progress.
	 */
	public DownloadProgress( long total ) {

		// Only downloaded bytes have a setter. Validated and extracted stay 0 unless written
		// through override from another instance.
		_totalBytes = total;
	}

	/**
	 * Sets the number of currently downloaded bytes.
	 * @param bytesDownloaded The currently downloaded bytes.
	 */
	protected void setBytesDownloaded( long bytesDownloaded ) {
		_bytesDownloaded = bytesDownloaded;
	}

	/**
	 * Gets the total number of bytes on the server.
	 * @return The total bytes available.
	 */
	public long getTotalBytes() {
		return _totalBytes;
	}

	/**
	 * Gets the number of currently downloaded bytes.
	 * @return The currently downloaded bytes.
	 */
	public long getBytesDownloaded() {
		return _bytesDownloaded;
	}

	/**
	 * Gets the number of currently validated bytes.
	 * @return The currently validated bytes.
	 */
	public long getBytesValidated() {
		return _bytesValidated;
	}

	/**
	 * Gets the number of currently extracted bytes.
	 * @return The currently extracted bytes.
	 */
	public long getBytesExtracted() {
		return _bytesExtracted;
	}

	@Override
	public int hashCode() {
		// Each long is folded to 32 bits by XOR of its high and low halves. It uses the same four
		// fields as equals, so equal progresses hash equally.
		final int prime = 31;
		int result = 1;
		result = prime * result + (int)(_bytesDownloaded ^ (_bytesDownloaded >>> 32));
		result = prime * result + (int)(_bytesExtracted ^ (_bytesExtracted >>> 32));
		result = prime * result + (int)(_bytesValidated ^ (_bytesValidated >>> 32));
		result = prime * result + (int)(_totalBytes ^ (_totalBytes >>> 32));
		return result;
	}

	@Override
	public boolean equals( Object obj ) {
		if ( this == obj ) {
			return true;
		}
		if ( obj == null ) {
			return false;
		}
		// Uses getClass rather than instanceof, so a subclass instance never equals a plain
		// DownloadProgress with the same numbers.
		if ( getClass() != obj.getClass() ) {
			return false;
		}
		DownloadProgress other = (DownloadProgress) obj;
		if ( _bytesDownloaded != other._bytesDownloaded ) {
			return false;
		}
		if ( _bytesExtracted != other._bytesExtracted ) {
			return false;
		}
		if ( _bytesValidated != other._bytesValidated ) {
			return false;
		}
		if ( _totalBytes != other._totalBytes ) {
			return false;
		}
		return true;
	}

	/**
	 * Sets the progress values for an object, overriding any values currently contained within its parameters.
	 * Values passed as null are taken from this progress instead.
	 * @param progress		The progress to write to.
	 * @param total			The total bytes, or null.
	 * @param downloaded	The downloaded bytes, or null.
	 * @param extracted		The extracted bytes, or null.
	 * @param validated		The validated bytes, or null.
	 */
	protected void override( DownloadProgress progress, Long total, Long downloaded, Long extracted, Long validated ) {

		// Writes into the given progress, not into this one; each null argument takes this
		// instance's value. With total 1000 here, override(p, null, 500L, null, null) gives p a
		// total of 1000 and 500 downloaded, with validated and extracted copied from this.
		progress._totalBytes = ( total != null ? total.longValue() : _totalBytes );
		progress._bytesDownloaded = ( downloaded != null ? downloaded.longValue() : _bytesDownloaded );
		progress._bytesValidated = ( validated != null ? validated.longValue() : _bytesValidated );
		progress._bytesExtracted = ( extracted != null ? extracted.longValue() : _bytesExtracted );
	}
}
