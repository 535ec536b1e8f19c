/*
 * Creates signals that keep ordinary handlers in one list and one-shot handlers in both lists.
 * Dispatch snapshots the handlers under the lock, drops the one-shot ones, then calls the snapshot
 * outside the lock. Handlers added or removed during a dispatch therefore only affect later
 * dispatches.
 */
package ch.dorsato.ehcbiel.overtime.signal;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Creates signals that their owners dispatch.
 */
public class SignalFactory {

	@Inject
	public SignalFactory() {
	}

	public <T> SignalImpl<T> createSignal() {
		return new SignalImpl<T>();
	}

	/**
	 * A signal that calls its handlers in the order they were added, on the dispatching thread.
	 */
	public static class SignalImpl<T> implements Signal<T> {

		private final List<Handler<T>> _handlers = new ArrayList<Handler<T>>();
		private final List<Handler<T>> _onceHandlers = new ArrayList<Handler<T>>();

		@Override
		public synchronized void add( Handler<T> handler ) {
			_handlers.add( handler );
		}

		@Override
		public synchronized void addOnce( Handler<T> handler ) {
			// Also in the main list, so the handler is called in its place among the others.
			_handlers.add( handler );
			_onceHandlers.add( handler );
		}

		@Override
		public synchronized void remove( Handler<T> handler ) {
			_handlers.remove( handler );
			_onceHandlers.remove( handler );
		}

		public void dispatch( T value ) {
			List<Handler<T>> handlers;
			synchronized( this ) {
				handlers = new ArrayList<Handler<T>>( _handlers );
				// Each entry removes one occurrence from the main list, the one added with it.
				for( Handler<T> once : _onceHandlers ) {
					_handlers.remove( once );
				}
				_onceHandlers.clear();
			}
			for( Handler<T> handler : handlers ) {
				handler.onDispatch( value );
			}
		}
	}
}
