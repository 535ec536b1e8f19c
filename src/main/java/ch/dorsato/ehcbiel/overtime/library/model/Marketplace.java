package ch.dorsato.ehcbiel.overtime.library.model;

/**
 * Identifies a marketplace.
 */
public enum Marketplace {
	AMAZON,
	GOOGLE,
	SAMSUNG,
	/**
	 * NONE represents the absence of a marketplace as a value.
	 */
	NONE
}
