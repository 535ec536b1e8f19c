/*
 * Builds and fills LibraryViewModel instances for Dagger's object graph. attach looks up one
 * binding per dependency by key, and getDependencies reports them split into constructor
 * parameters and injected fields. get calls the two-argument constructor, and injectMembers then
 * assigns the five fields. attach must run before get or injectMembers, because every binding
 * field is null until then. LibraryModel is requested twice under the same key, once for the
 * constructor argument and once for the field.
 */
package ch.dorsato.ehcbiel.overtime.library.model;

import ch.dorsato.ehcbiel.overtime.configuration.SettingsService;
import ch.dorsato.ehcbiel.overtime.library.operation.OperationManager;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;
import ch.dorsato.ehcbiel.overtime.utils.RenditionUtils;
import ch.dorsato.ehcbiel.overtime.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger Injector Module for LibraryViewModel.
 */
public final class LibraryViewModel$$InjectAdapter extends Binding<LibraryViewModel> implements MembersInjector<LibraryViewModel>, Provider<LibraryViewModel> {
	private Binding<SignalFactory> signalFactoryBinding;
	private Binding<LibraryModel> libraryModelParamBinding;
	private Binding<LibraryModel> libraryModelFieldBinding;
	private Binding<BackgroundExecutor> executorBinding;
	private Binding<RenditionUtils> renditionUtilsBinding;
	private Binding<SettingsService> settingsServiceBinding;
	private Binding<OperationManager> operationManagerBinding;

	// public

	/**
	 * Constructor.
	 */
	public LibraryViewModel$$InjectAdapter() {
		// Passes the key under which LibraryViewModel is provided and its members-injection key.
		// true marks singleton scope, matching the class's @Singleton annotation, and the class
		// itself is named as the one requiring the bindings.
		super( "ch.dorsato.ehcbiel.overtime.library.model.LibraryViewModel", "members/ch.dorsato.ehcbiel.overtime.library.model.LibraryViewModel", true, LibraryViewModel.class );
	}

	@SuppressWarnings( "unchecked" )
	@Override
	public void attach( Linker linker ) {
		signalFactoryBinding = (Binding<SignalFactory>)linker.requestBinding( "ch.dorsato.ehcbiel.overtime.signal.SignalFactory", LibraryViewModel.class );
		// Both LibraryModel bindings resolve the same key; keeping them separate lets
		// getDependencies list one as a constructor parameter and the other as a member.
		libraryModelParamBinding = (Binding<LibraryModel>)linker.requestBinding( "ch.dorsato.ehcbiel.overtime.library.model.LibraryModel", LibraryViewModel.class );
		libraryModelFieldBinding = (Binding<LibraryModel>)linker.requestBinding( "ch.dorsato.ehcbiel.overtime.library.model.LibraryModel", LibraryViewModel.class );
		executorBinding = (Binding<BackgroundExecutor>)linker.requestBinding( "ch.dorsato.ehcbiel.overtime.utils.concurrent.BackgroundExecutor", LibraryViewModel.class );
		renditionUtilsBinding = (Binding<RenditionUtils>)linker.requestBinding( "ch.dorsato.ehcbiel.overtime.utils.RenditionUtils", LibraryViewModel.class );
		settingsServiceBinding = (Binding<SettingsService>)linker.requestBinding( "ch.dorsato.ehcbiel.overtime.configuration.SettingsService", LibraryViewModel.class );
		operationManagerBinding = (Binding<OperationManager>)linker.requestBinding( "ch.dorsato.ehcbiel.overtime.library.operation.OperationManager", LibraryViewModel.class );
	}

	@Override
	public void getDependencies( Set<Binding<?>> parameters, Set<Binding<?>> members ) {
		// Constructor arguments go in parameters and field injections in members, mirroring how
		// get and injectMembers use them.
		parameters.add( signalFactoryBinding );
		parameters.add( libraryModelParamBinding );
		members.add( libraryModelFieldBinding );
		members.add( executorBinding );
		members.add( renditionUtilsBinding );
		members.add( settingsServiceBinding );
		members.add( operationManagerBinding );
	}

	@Override
	public LibraryViewModel get() {
		// Fields are set only after the constructor returns; the LibraryViewModel constructor
		// shown gets its own earlier injection from the application graph.
		LibraryViewModel result = new LibraryViewModel( signalFactoryBinding.get(), libraryModelParamBinding.get() );
		injectMembers( result );
		return result;
	}

	@Override
	public void injectMembers( LibraryViewModel object ) {
		object._libraryModel = libraryModelFieldBinding.get();
		object._executor = executorBinding.get();
		object._renditionUtils = renditionUtilsBinding.get();
		object._settingsService = settingsServiceBinding.get();
		object._operationManager = operationManagerBinding.get();
	}
}
