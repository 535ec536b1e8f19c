package ch.dorsato.ehcbiel.overtime.content;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps one overlay's media playing at a time: media that starts pauses the media that played before.
 */
@Singleton
public class MediaPlaybackManager {

	/**
	 * Media that an overlay plays.
	 */
	public interface Media {
		void pause();
	}

	private Media _playing;

	@Inject
	public MediaPlaybackManager() {
	}

	/**
	 * Called when the media starts; pauses the media that played before.
	 */
	public synchronized void play( Media media ) {
		if ( _playing != null && _playing != media ) {
			_playing.pause();
		}
		_playing = media;
	}

	/**
	 * Called when the media has paused or ended.
	 */
	public synchronized void stopped( Media media ) {
		if ( _playing == media ) {
			_playing = null;
		}
	}
}
