package ch.dorsato.ehcbiel.overtime.library.model;

import ch.dorsato.ehcbiel.overtime.MainApplication;
import ch.dorsato.ehcbiel.overtime.configuration.SettingsService;
import ch.dorsato.ehcbiel.overtime.library.operation.FolioArchive;
import ch.dorsato.ehcbiel.overtime.library.operation.FolioDownload;
import ch.dorsato.ehcbiel.overtime.library.operation.FolioDownloadProgress;
import ch.dorsato.ehcbiel.overtime.library.operation.LibraryUpdate;
import ch.dorsato.ehcbiel.overtime.library.operation.Operation;
import ch.dorsato.ehcbiel.overtime.library.operation.OperationManager;
import ch.dorsato.ehcbiel.overtime.library.operation.SignOut;
import ch.dorsato.ehcbiel.overtime.model.Folio;
import ch.dorsato.ehcbiel.overtime.model.PropertyChange;
import ch.dorsato.ehcbiel.overtime.signal.Signal;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;
import ch.dorsato.ehcbiel.overtime.utils.RenditionUtils;
import ch.dorsato.ehcbiel.overtime.utils.concurrent.BackgroundExecutor;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the data to show in the user-interface for the library activity, so that it can
 * be easily shared between the various fragments.
 */
@Singleton
public class LibraryViewModel {

	@Inject BackgroundExecutor _executor;
	@Inject LibraryModel _libraryModel;
	@Inject OperationManager _operationManager;
	@Inject RenditionUtils _renditionUtils;
	@Inject SettingsService _settingsService;

	/** List of folios to display. */
	private List<Folio> _displayableFolios = null;

	/** A filter on folios to reduce the list when searching in the library. */
	private String _filterConstraint = null;

	/**
	 * A handler listening for library-model changes.  When the current state-changing operation
	 * changes, it is inspected to see whether it is a library update or a sign-out, and if so the
	 * displayable list is refreshed once that operation is done.
	 */
	private final Signal.Handler<List<PropertyChange<LibraryModel>>> _changeHandler = new Signal.Handler<List<PropertyChange<LibraryModel>>>() {

		@Override
		public void onDispatch( List<PropertyChange<LibraryModel>> changes ) {

			for( PropertyChange<LibraryModel> change : changes ) {
				// Only changes to currentStateChangingOperation matter; every other property
				// change is ignored.
				if ( change.getPropertyName().equals( "currentStateChangingOperation" ) ) {
					Operation currentOperation = _libraryModel.getCurrentStateChangingOperation();
					if ( currentOperation instanceof LibraryUpdate || currentOperation instanceof SignOut ) {
						// addOnce fires for this one operation only. The next update or sign-out
						// gets its own registration when the property changes again.
						currentOperation.getWorkDoneSignal().addOnce( _updateDoneHandler );
					}
				}
			}
		}
	};

	/**
	 * Handler for the completion of a state-changing operation.  If it succeeded, this updates the
	 * model's displayable list.
	 */
	private final Signal.Handler<Operation<Void>> _updateDoneHandler = new Signal.Handler<Operation<Void>>() {
		@Override
		public void onDispatch( Operation<Void> operation ) {
			// A failed operation (non-null throwable) leaves the displayed list untouched.
			if ( operation.getThrowable() == null ) {
				updateDisplayableFoliosAsync();
			}
		}
	};

	/**
	 * Handler for the removal of a folio download; currently does nothing.
	 */
	private final Signal.Handler<Operation<FolioDownloadProgress>> _folioDownloadDoneHandler = new Signal.Handler<Operation<FolioDownloadProgress>>() {

		@Override
		public void onDispatch( Operation<FolioDownloadProgress> operation ) {
		}
	};

	/**
	 * Handler for the removal of a folio archive; currently does nothing.
	 */
	private final Signal.Handler<Operation<Void>> _folioArchiveDoneHandler = new Signal.Handler<Operation<Void>>() {
		@Override
		public void onDispatch( Operation<Void> operation ) { }
	};

	/**
	 * Tracks operations as they are added to the operation-manager, to catch relevant ones within
	 * for processing.
	 */
	private final Signal.Handler<List<Operation<?>>> _operationAddedHandler = new Signal.Handler<List<Operation<?>>>() {

		@Override
		public void onDispatch( List<Operation<?>> elements ) {
			// Only the first element of each added batch is inspected.
			Operation<?> operation = elements.get( 0 );
			if ( operation != null ) {
				if ( operation instanceof FolioDownload ) {
					FolioDownload download = (FolioDownload)operation;
					download.getRemovedSignal().add( _folioDownloadDoneHandler );
				} else if ( operation instanceof FolioArchive ) {
					FolioArchive archive = (FolioArchive)operation;
					archive.getRemovedSignal().add( _folioArchiveDoneHandler );
				}
			}
		}
	};

	/** Comparator for sorting folio data. */
	public final Comparator<Folio> _folioComparator = new Comparator<Folio>() {
		@Override
		public int compare( Folio object1, Folio object2 ) {
			// Order: newest date first, with undated folios ahead of all dated ones. Ties go to
			// magazine title, then folio number, both case-insensitive with null first. A
			// remaining tie puts staged folios (isStage true) before non-staged ones. isStage must
			// not return null, since compareTo is called on its result.
			Date d1 = object1.getDate();
			Date d2 = object2.getDate();

			int result;

			if( d1 == null && d2 == null ) {
				result = 0;
			} else if( d1 == null ) {
				result = -1;
			} else if( d2 == null ) {
				result = 1;
			} else {
				// Negated so later dates sort first; a March folio comes before a January one.
				result = -(d1.compareTo( d2 ));
			}

			if( result == 0 ) {
				String s1 = object1.getMagazineTitle();
				String s2 = object2.getMagazineTitle();

				if( s1 == null && s2 == null ) {
					result = 0;
				} else if( s1 == null ) {
					result = -1;
				} else if( s2 == null ) {
					result = 1;
				} else {
					result = s1.compareToIgnoreCase( s2 );
				}

				if( result == 0 ) {
					s1 = object1.getFolioNumber();
					s2 = object2.getFolioNumber();

					if( s1 == null && s2 == null ) {
						result = 0;
					} else if( s1 == null ) {
						result = -1;
					} else if( s2 == null ) {
						result = 1;
					} else {
						result = s1.compareToIgnoreCase( s2 );
					}
				}
				if( result == 0 ) {
					Boolean b1 = object1.isStage();
					Boolean b2 = object2.isStage();
					result = b2.compareTo( b1 );
				}
			}

			return result;
		}
	};

	/** Signals that this view-model's state has changed. */
	private final SignalFactory.SignalImpl<Void> _changedSignal;

	// public

	/**
	 * Creates a view-model for the library and attaches it to a library model to receive notifications of
	 * library change events.
	 * @param signalFactory		Factory used to create the change signal.
	 * @param libraryModel		The library model to listen to.
	 */
	@Inject
	public LibraryViewModel( SignalFactory signalFactory, LibraryModel libraryModel ) {

		// Injects this object's @Inject fields through the application graph first, because the
		// next line needs _operationManager. The adapter's get() injects the same fields again
		// after the constructor returns.
		MainApplication.getApplication().getApplicationGraph().inject( this );

		// Stays subscribed for the whole life of this singleton; nothing here removes the handler.
		_operationManager.getCurrentOperations().getAddSignal().add( _operationAddedHandler );

		_changedSignal = signalFactory.createSignal();
		// Subscribes on the constructor argument. The handler itself reads the current operation
		// from the injected _libraryModel field.
		libraryModel.getChangedSignal().add( _changeHandler );
	}

	/**
	 * Gets an abstract interface for ordinary observation of the model by interested listeners.
	 * @return The change-signal.
	 */
	public SignalFactory.SignalImpl<Void> getChangedSignal() {
		return _changedSignal;
	}

	/**
	 * Initiates an asynchronous update of the folios to display by scheduling it on the
	 * background executor.
	 */
	public void updateDisplayableFoliosAsync() {
		_executor.execute( new Runnable() {
			@Override
			public void run() {
				updateDisplayableFolios();
			}
		} );
	}

	/**
	 * Updates the list of folios to display.  If it differs from the previous list, the change signal
	 * is dispatched.
	 */
	public void updateDisplayableFolios() {
		// The filter is read once through the synchronized getter, so the whole pass uses one
		// value even if it is set concurrently.
		final String filterConstraint = getFilterConstraint();
		// Works on a copy, so removing entries below never touches the model's map.
		List<Folio> folios = new ArrayList<Folio>( _libraryModel.getFolios().values() );

		// filter out folios that can not be viewed for any reason
		for( Iterator<Folio> i = folios.iterator(); i.hasNext(); ) {
			Folio f = i.next();

			// && binds tighter than ||. A folio is dropped if it is neither free nor viewable, or
			// if it fails the filter.
			if ( _settingsService.isAdobeContentViewer() ) {
				if ( !f.isFree() && !f.isViewable() || !folioMatchesConstraint( f, filterConstraint ) ) {
					i.remove();
				}
			} else {
				// A folio is kept if any of these holds and it matches the filter: it is viewable,
				// has an operation in progress, is free, has an entitlement type, or has a price.
				if ( !f.isViewable() && f.getCurrentStateChangingOperation() == null && !f.isFree() && Strings.isNullOrEmpty( f.getEntitlementType() ) && Strings.isNullOrEmpty( f.getPrice() ) ||
						!folioMatchesConstraint( f, filterConstraint ) ) {
					i.remove();
				}
			}
		}

		// Sorting before the comparison below means the same folios in the same order compare
		// equal.
		Collections.sort( folios, _folioComparator );

		// check to make sure that the list has actually changed
		if ( !folios.equals( _displayableFolios ) ) {
			_displayableFolios = folios;
			// When reached through updateDisplayableFoliosAsync, listeners are called on the
			// executor's thread.
			_changedSignal.dispatch( null );
		}
	}

	/**
	 * Gets a list of folios to display.
	 * @return List of folios.
	 */
	public List<Folio> getDisplayableFolios() {
		// Null until the first update has run.
		return _displayableFolios;
	}

	/**
	 * Determines whether the given folio matches the filter in this viewer
	 * @param folio		The folio to check.
	 * @param constraint	Filter constraint.
	 * @return					Returns true if the constraining filter is met; false otherwise.
	 */
	private boolean folioMatchesConstraint( Folio folio, CharSequence constraint ) {
		boolean include = true;
		// A null or empty constraint matches every folio.
		if( constraint != null && constraint.length() != 0 ) {
			// Case-insensitive substring match on title, folio number or product id; "ab" matches
			// the title "Tabloid".
			String s = constraint.toString().toUpperCase();
			if( (folio.getMagazineTitle() != null && folio.getMagazineTitle().toUpperCase().contains( s )) ||
					(folio.getFolioNumber() != null && folio.getFolioNumber().toUpperCase().contains( s )) ||
					(folio.getProductId() != null && folio.getProductId().toUpperCase().contains( s )) ) {
				include = true;
			} else {
				include = false;
			}
		}
		return include;
	}

	/**
	 * Sets the constraint by which loaded folios are filtered.
	 * @param constraint	The filter constraint.
	 */
	public synchronized void setFilterConstraint( String constraint ) {
		_filterConstraint = constraint;
	}

	/**
	 * Gets the current filter constraint.
	 * @return The current filter.
	 */
	public synchronized String getFilterConstraint() {
		return _filterConstraint;
	}
}
