package ch.dorsato.ehcbiel.overtime.library.operation;

import ch.dorsato.ehcbiel.overtime.signal.Signal;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;

/**
 * A unit of work that the {@link OperationManager} runs on the background executor. A
 * state-changing operation is its owner's current state-changing operation while it runs.
 *
 * @param <T> The type of progress the operation reports.
 */
public abstract class Operation<T> {

	/**
	 * An object whose state an operation changes.
	 */
	public interface Owner {
		Operation<?> getCurrentStateChangingOperation();

		void setCurrentStateChangingOperation( Operation<?> operation );
	}

	/** Identifies this operation to the owner it updates. */
	protected final Object _key = new Object();

	private final boolean _isStateChanging;
	private Object _owner;
	private volatile Throwable _throwable;

	private final SignalFactory.SignalImpl<Operation<T>> _workDoneSignal = new SignalFactory.SignalImpl<Operation<T>>();
	private final SignalFactory.SignalImpl<Operation<T>> _removedSignal = new SignalFactory.SignalImpl<Operation<T>>();

	/**
	 * @param isStateChanging Whether this operation changes its owner's state.
	 */
	public Operation( boolean isStateChanging ) {
		_isStateChanging = isStateChanging;
	}

	public void setOwner( Object owner ) {
		_owner = owner;
	}

	public Object getOwner() {
		return _owner;
	}

	public boolean isStateChanging() {
		return _isStateChanging;
	}

	/**
	 * Does the work of this operation, on a background thread.
	 */
	public abstract void doWork() throws Throwable;

	/**
	 * @return What doWork threw, or null.
	 */
	public Throwable getThrowable() {
		return _throwable;
	}

	/**
	 * @return Dispatched with this operation when doWork has ended, well or not.
	 */
	public Signal<Operation<T>> getWorkDoneSignal() {
		return _workDoneSignal;
	}

	/**
	 * @return Dispatched with this operation when it has left the manager's current operations.
	 */
	public Signal<Operation<T>> getRemovedSignal() {
		return _removedSignal;
	}

	/**
	 * Runs doWork, keeps what it threw and dispatches the work-done signal.
	 */
	void run() {
		try {
			doWork();
		}
		catch( Throwable t ) {
			_throwable = t;
		}
		_workDoneSignal.dispatch( this );
	}

	void dispatchRemoved() {
		_removedSignal.dispatch( this );
	}
}
