package ch.dorsato.ehcbiel.overtime.signal;

/**
 * An event source that handlers subscribe to.
 */
public interface Signal<T> {

	interface Handler<T> {
		void onDispatch( T value );
	}

	void add( Handler<T> handler );

	/**
	 * Adds a handler that is called on the next dispatch only, then dropped.
	 */
	void addOnce( Handler<T> handler );

	void remove( Handler<T> handler );
}
