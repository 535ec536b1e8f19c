/*
 * Names the two page orientations, portrait and landscape.
 */
package ch.dorsato.ehcbiel.overtime.model;

public enum Orientation {
	PORTRAIT,
	LANDSCAPE
}
