package ch.dorsato.ehcbiel.overtime.library.operation;

import ch.dorsato.ehcbiel.overtime.MainApplication;
import ch.dorsato.ehcbiel.overtime.debug.log.DpsLog;
import ch.dorsato.ehcbiel.overtime.debug.log.DpsLogCategory;
import ch.dorsato.ehcbiel.overtime.signal.Signal;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;
import ch.dorsato.ehcbiel.overtime.utils.concurrent.BackgroundExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs operations on the background executor and keeps those that are running.
 */
@Singleton
public class OperationManager {

	@Inject BackgroundExecutor _executor;

	private final CurrentOperations _currentOperations = new CurrentOperations();

	@Inject
	public OperationManager() {
	}

	public CurrentOperations getCurrentOperations() {
		return _currentOperations;
	}

	/**
	 * Fills the operation's injected members, adds it to the current operations, makes it its
	 * owner's state-changing operation when it is one, and runs it on the background executor.
	 * Once its work is done it leaves the owner and the current operations.
	 */
	public void start( final Operation<?> operation ) {
		MainApplication.getApplication().getApplicationGraph().inject( operation );
		_currentOperations.add( operation );
		final Operation.Owner owner = operation.isStateChanging() && operation.getOwner() instanceof Operation.Owner ? (Operation.Owner)operation.getOwner() : null;
		if ( owner != null ) {
			owner.setCurrentStateChangingOperation( operation );
		}
		_executor.execute( new Runnable() {
			@Override
			public void run() {
				operation.run();
				if ( operation.getThrowable() != null ) {
					DpsLog.w( DpsLogCategory.FOLIO_PROCESSING, operation.getThrowable(), "Operation %s failed", operation.getClass().getSimpleName() );
				}
				if ( owner != null && owner.getCurrentStateChangingOperation() == operation ) {
					owner.setCurrentStateChangingOperation( null );
				}
				_currentOperations.remove( operation );
				operation.dispatchRemoved();
			}
		} );
	}

	/**
	 * The operations that are running, with a signal for those added.
	 */
	public static class CurrentOperations {

		private final List<Operation<?>> _operations = new ArrayList<Operation<?>>();
		private final SignalFactory.SignalImpl<List<Operation<?>>> _addSignal = new SignalFactory.SignalImpl<List<Operation<?>>>();

		/**
		 * @return Dispatched with the list of operations just added.
		 */
		public Signal<List<Operation<?>>> getAddSignal() {
			return _addSignal;
		}

		void add( Operation<?> operation ) {
			synchronized( this ) {
				_operations.add( operation );
			}
			_addSignal.dispatch( Collections.<Operation<?>>singletonList( operation ) );
		}

		synchronized void remove( Operation<?> operation ) {
			_operations.remove( operation );
		}
	}
}
