package ch.dorsato.ehcbiel.overtime.utils;

import javax.inject.Inject;

/**
 * Helpers for media playback.
 */
public class MediaUtils {

	@Inject
	public MediaUtils() {
	}
}
