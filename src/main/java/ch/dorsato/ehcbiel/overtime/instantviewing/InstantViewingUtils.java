package ch.dorsato.ehcbiel.overtime.instantviewing;

import javax.inject.Inject;

/**
 * Helpers for viewing folios while they download.
 */
public class InstantViewingUtils {

	@Inject
	public InstantViewingUtils() {
	}
}
