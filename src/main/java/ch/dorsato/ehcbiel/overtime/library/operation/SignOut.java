package ch.dorsato.ehcbiel.overtime.library.operation;

import ch.dorsato.ehcbiel.overtime.library.model.LibraryModel;

// SKELETON: to be written (library)
public class SignOut extends Operation<Void> {

	public SignOut( LibraryModel libraryModel ) {
		super( true );
		setOwner( libraryModel );
	}

	@Override
	public void doWork() throws Throwable {
	}
}
