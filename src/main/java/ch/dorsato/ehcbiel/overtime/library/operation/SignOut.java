package ch.dorsato.ehcbiel.overtime.library.operation;

import ch.dorsato.ehcbiel.overtime.entitlement.EntitlementService;
import ch.dorsato.ehcbiel.overtime.library.model.LibraryModel;
import ch.dorsato.ehcbiel.overtime.model.Folio;

import javax.inject.Inject;

/**
 * Signs the user out and clears the entitlement types that the account gave the library's folios.
 */
public class SignOut extends Operation<Void> {

	@Inject EntitlementService _entitlementService;

	private final LibraryModel _libraryModel;

	public SignOut( LibraryModel libraryModel ) {
		super( true );
		setOwner( libraryModel );
		_libraryModel = libraryModel;
	}

	@Override
	public void doWork() throws Throwable {
		_entitlementService.signOut();
		for( Folio folio : _libraryModel.getFolios().values() ) {
			folio.setEntitlementType( null );
		}
	}
}
