/*
 * Lists the library's folios and drives sign-in, sign-out and library updates. onCreate injects
 * the fields, builds a search field over a list, subscribes to the view model and the entitlement
 * service, fills the list once and starts a library update; onDestroy unsubscribes both handlers.
 * Any change from either source calls refresh on the UI thread. refresh copies the view model's
 * displayable folios into _folios and the adapter in the same order, so a list position indexes
 * _folios directly. The options menu is rebuilt from the sign-in state each time it is prepared.
 */
package ch.dorsato.ehcbiel.overtime;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import ch.dorsato.ehcbiel.overtime.entitlement.EntitlementService;
import ch.dorsato.ehcbiel.overtime.folioview.model.FolioViewModel;
import ch.dorsato.ehcbiel.overtime.library.model.LibraryModel;
import ch.dorsato.ehcbiel.overtime.library.model.LibraryViewModel;
import ch.dorsato.ehcbiel.overtime.library.operation.LibraryUpdate;
import ch.dorsato.ehcbiel.overtime.library.operation.OperationManager;
import ch.dorsato.ehcbiel.overtime.library.operation.SignOut;
import ch.dorsato.ehcbiel.overtime.model.Folio;
import ch.dorsato.ehcbiel.overtime.signal.Signal;

import java.util.List;

import javax.inject.Inject;

/**
 * The library screen: a search field over the list of the library's folios, and a menu item
 * that signs in or out. A tap on a folio that is on the device opens it.
 */
public class LibraryActivity extends Activity {

	@Inject EntitlementService _entitlementService;
	@Inject FolioViewModel _folioViewModel;
	@Inject LibraryModel _libraryModel;
	@Inject LibraryViewModel _viewModel;
	@Inject OperationManager _operationManager;

	private ArrayAdapter<String> _adapter;
	/**
	 * This list has the same order and length as the adapter's rows, so a click reads the folio at
	 * the row's position.
	 */
	private List<Folio> _folios;

	// The view model and the entitlement service dispatch on any thread.
	private final Signal.Handler<Void> _changedHandler = v -> runOnUiThread( this::refresh );
	private final Signal.Handler<Boolean> _authenticationHandler = b -> runOnUiThread( this::refresh );

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		MainApplication.getApplication().getApplicationGraph().inject( this );

		LinearLayout layout = column();
		// Giving the field a fixed id lets Android save and restore its typed text when the
		// activity is recreated.
		EditText search = addField( layout, R.string.search );
		search.setId( android.R.id.edit );
		search.addTextChangedListener( new TextWatcher() {
			@Override
			public void beforeTextChanged( CharSequence s, int start, int count, int after ) { }

			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count ) { }

			@Override
			public void afterTextChanged( Editable s ) {
				// Each change sets the filter and asks for a new filtered list. The rows change
				// only when the changed signal later reaches refresh.
				_viewModel.setFilterConstraint( s.toString() );
				_viewModel.updateDisplayableFoliosAsync();
			}
		} );
		ListView list = new ListView( this );
		// The fixed id lets the list's state be saved with the activity's state.
		list.setId( android.R.id.list );
		_adapter = new ArrayAdapter<String>( this, android.R.layout.simple_list_item_1 );
		list.setAdapter( _adapter );
		// This reads _folios as it stood at the last refresh, the same refresh that filled the
		// rows.
		list.setOnItemClickListener( ( parent, view, position, id ) -> open( _folios.get( position ) ) );
		layout.addView( list );
		setContentView( layout );

		_viewModel.getChangedSignal().add( _changedHandler );
		_entitlementService.getAuthenticationChangedSignal().add( _authenticationHandler );
		// Fills the list from whatever the view model holds now, before the update started next
		// has finished.
		refresh();
		// This runs on every creation, including the recreation after a rotation.
		_operationManager.start( new LibraryUpdate( _libraryModel ) );
	}

	@Override
	protected void onDestroy() {
		_viewModel.getChangedSignal().remove( _changedHandler );
		_entitlementService.getAuthenticationChangedSignal().remove( _authenticationHandler );
		super.onDestroy();
	}

	@Override
	public boolean onPrepareOptionsMenu( Menu menu ) {
		// The menu is cleared because refresh invalidates it after each change; without clearing,
		// a second item would stack up.
		menu.clear();
		menu.add( _entitlementService.isAuthenticated() ? R.string.sign_out : R.string.sign_in );
		return true;
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		// The menu holds only one item, so any selection counts as that item, and the sign-in
		// state picks the action.
		if ( _entitlementService.isAuthenticated() ) {
			// The list and menu are not touched here; they change only when a signal reaches
			// refresh.
			_operationManager.start( new SignOut( _libraryModel ) );
		} else {
			showAuthentication();
		}
		return true;
	}

	/**
	 * Shows the sign-in dialog; a granted sign-in updates the library with the account's folios.
	 */
	public void showAuthentication() {
		LinearLayout layout = column();
		final EditText user = addField( layout, R.string.user_name );
		final EditText password = addField( layout, R.string.password );
		password.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );
		new AlertDialog.Builder( this ).setTitle( R.string.sign_in ).setView( layout ).setNegativeButton( android.R.string.cancel, null )
				.setPositiveButton( R.string.sign_in, ( dialog, which ) -> {
					// signIn runs on the UI thread from the dialog button. Its result picks
					// between starting an update and showing a refusal toast.
					if ( _entitlementService.signIn( user.getText().toString(), password.getText().toString() ) ) {
						_operationManager.start( new LibraryUpdate( _libraryModel ) );
					} else {
						Toast.makeText( this, R.string.sign_in_refused, Toast.LENGTH_SHORT ).show();
					}
				} ).show();
	}

	/** Lists the view model's folios and names the menu item after the sign-in state. */
	private void refresh() {
		// A null list from the view model leaves the adapter empty and _folios null.
		List<Folio> folios = _viewModel.getDisplayableFolios();
		_folios = folios;
		_adapter.clear();
		if ( folios != null ) {
			for( Folio folio : folios ) {
				// For example, title "Season", number 3 and a staged folio give "Season 3 "
				// followed by the staged string.
				_adapter.add( folio.getMagazineTitle() + " " + folio.getFolioNumber() + ( folio.isStage() ? " " + getString( R.string.staged ) : "" ) );
			}
		}
		// Makes Android call onPrepareOptionsMenu again, so the item's label follows the sign-in
		// state.
		invalidateOptionsMenu();
	}

	/**
	 * Opens the folio view on the folio when it is on the device; a folio that is not opens nothing.
	 */
	private void open( Folio folio ) {
		// A tap on a folio that is not viewable does nothing and shows no message.
		if ( folio.isViewable() ) {
			// The folio is handed over through the view model, since the intent carries only the
			// target class.
			_folioViewModel.setCurrentFolio( folio );
			startActivity( new Intent( this, FolioViewActivity.class ) );
		}
	}

	/**
	 * Both the main screen and the sign-in dialog stack their fields in a vertical layout made
	 * here.
	 */
	private LinearLayout column() {
		LinearLayout layout = new LinearLayout( this );
		layout.setOrientation( LinearLayout.VERTICAL );
		return layout;
	}

	/**
	 * The hint is a string resource id, and the field is added at the end of the layout.
	 */
	private EditText addField( LinearLayout layout, int hint ) {
		EditText field = new EditText( this );
		field.setHint( hint );
		layout.addView( field );
		return field;
	}
}
