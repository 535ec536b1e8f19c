/*
 * Injects fields into ArticleParse instances that callers construct themselves, since its
 * constructor takes an article and a flag. attach resolves four field bindings plus the members
 * binding of Operation. injectMembers assigns ArticleParse's own fields first, then hands the
 * object to that Operation binding so inherited fields are filled too. attach must run before
 * injectMembers.
 */
package ch.dorsato.ehcbiel.overtime.library.operation;

import ch.dorsato.ehcbiel.overtime.foliomodel.parser.FolioXmlReader;
import ch.dorsato.ehcbiel.overtime.persistence.PersistenceManager;
import ch.dorsato.ehcbiel.overtime.utils.FileUtils;
import ch.dorsato.ehcbiel.overtime.utils.factories.StreamFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger Injector Module for ArticleParse.
 */
public final class ArticleParse$$InjectAdapter extends Binding<ArticleParse> implements MembersInjector<ArticleParse> {
	private Binding<Operation> supertype;
	private Binding<FileUtils> _fileUtils;
	private Binding<FolioXmlReader> _folioXmlReader;
	private Binding<StreamFactory> _streamFactory;
	private Binding<PersistenceManager> _persistenceManager;

	// public

	/**
	 * Constructor.
	 */
	public ArticleParse$$InjectAdapter() {
		// A null provide key and false for singleton mean this adapter never creates ArticleParse;
		// it only fills the fields of existing ones.
		super( null, "members/ch.dorsato.ehcbiel.overtime.library.operation.ArticleParse", false, ArticleParse.class );
	}

	@SuppressWarnings( "unchecked" )
	@Override
	public void attach( Linker linker ) {
		_folioXmlReader = (Binding<FolioXmlReader>)linker.requestBinding( "ch.dorsato.ehcbiel.overtime.foliomodel.parser.FolioXmlReader", ArticleParse.class );
		_streamFactory = (Binding<StreamFactory>)linker.requestBinding( "ch.dorsato.ehcbiel.overtime.utils.factories.StreamFactory", ArticleParse.class );
		_fileUtils = (Binding<FileUtils>)linker.requestBinding( "ch.dorsato.ehcbiel.overtime.utils.FileUtils", ArticleParse.class );
		_persistenceManager = (Binding<PersistenceManager>)linker.requestBinding( "ch.dorsato.ehcbiel.overtime.persistence.PersistenceManager", ArticleParse.class );
		supertype = (Binding<Operation>)linker.requestBinding( "members/ch.dorsato.ehcbiel.overtime.library.operation.Operation", ArticleParse.class, false, true );
	}

	@Override
	public void getDependencies( Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings ) {
		// Nothing is added to getBindings because no constructor is injected; every dependency,
		// including the superclass binding, is a member injection.
		injectMembersBindings.add( _folioXmlReader );
		injectMembersBindings.add( _streamFactory );
		injectMembersBindings.add( _fileUtils );
		injectMembersBindings.add( _persistenceManager );
		injectMembersBindings.add( supertype );
	}

	@Override
	public void injectMembers( ArticleParse object ) {
		object._folioXmlReader = _folioXmlReader.get();
		object._streamFactory = _streamFactory.get();
		object._fileUtils = _fileUtils.get();
		object._persistenceManager = _persistenceManager.get();
		// Runs after the subclass fields are set, delegating the superclass's injected fields to
		// Operation's own adapter.
		supertype.injectMembers( object );
	}

}
