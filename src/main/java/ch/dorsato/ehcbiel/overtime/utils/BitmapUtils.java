/*
 * Injectable class holding only an empty constructor.
 */
package ch.dorsato.ehcbiel.overtime.utils;

import javax.inject.Inject;

/**
 * Helpers for bitmaps.
 */
public class BitmapUtils {

	@Inject
	public BitmapUtils() {
	}
}
