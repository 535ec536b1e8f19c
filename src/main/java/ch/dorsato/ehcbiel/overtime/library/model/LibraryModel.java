/*
 * Holds the library's folios in a concurrent map keyed by product id, and the state-changing
 * operation now running on the library. OperationManager.start sets that operation before the work
 * and clears it afterwards, while LibraryUpdate and SignOut edit the map from background threads.
 * Each set is announced on the changed signal as a change of currentStateChangingOperation.
 */
package ch.dorsato.ehcbiel.overtime.library.model;

import ch.dorsato.ehcbiel.overtime.library.operation.Operation;
import ch.dorsato.ehcbiel.overtime.model.Folio;
import ch.dorsato.ehcbiel.overtime.model.PropertyChange;
import ch.dorsato.ehcbiel.overtime.signal.Signal;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folios of the library, by product id.
 */
@Singleton
public class LibraryModel implements Operation.Owner {

	/**
	 * Concurrent so that background operations can add and drop folios while other threads read;
	 * getFolios hands out this live map, not a copy.
	 */
	private final Map<String, Folio> _folios = new ConcurrentHashMap<String, Folio>();
	private final SignalFactory.SignalImpl<List<PropertyChange<LibraryModel>>> _changedSignal;
	private Operation<?> _currentStateChangingOperation;

	@Inject
	public LibraryModel( SignalFactory signalFactory ) {
		_changedSignal = signalFactory.createSignal();
	}

	/**
	 * @return The folios, keyed by product id.
	 */
	public Map<String, Folio> getFolios() {
		return _folios;
	}

	/**
	 * @return Dispatched with the changes of this model's properties.
	 */
	public Signal<List<PropertyChange<LibraryModel>>> getChangedSignal() {
		return _changedSignal;
	}

	@Override
	public synchronized Operation<?> getCurrentStateChangingOperation() {
		return _currentStateChangingOperation;
	}

	@Override
	public void setCurrentStateChangingOperation( Operation<?> operation ) {
		synchronized( this ) {
			_currentStateChangingOperation = operation;
		}
		// Dispatched outside the lock, on the calling thread, and even when the value is unchanged
		// or null.
		_changedSignal.dispatch( Collections.singletonList( new PropertyChange<LibraryModel>( this, "currentStateChangingOperation" ) ) );
	}
}
