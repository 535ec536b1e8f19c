package ch.dorsato.ehcbiel.overtime.content;

import javax.inject.Inject;

/**
 * Keeps track of the media that overlays play.
 */
public class MediaPlaybackManager {

	@Inject
	public MediaPlaybackManager() {
	}
}
