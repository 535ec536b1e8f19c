package ch.dorsato.ehcbiel.overtime.persistence;

import javax.inject.Inject;

/**
 * Stores the library's state on the device.
 */
public class PersistenceManager {

	@Inject
	public PersistenceManager() {
	}
}
