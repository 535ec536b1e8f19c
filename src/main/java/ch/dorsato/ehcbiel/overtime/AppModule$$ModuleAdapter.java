/*
 * Tells Dagger which classes the graph built from AppModule may inject into, and how to build an
 * AuthenticationProvider. getBindings registers one binding. The linker then calls attach on it to
 * resolve the EntitlementService binding, and getDependencies to report that binding. Each get
 * passes the resolved service to AppModule.provideAuthenticationProvider. The INJECTS keys must
 * stay in step with the injects list on AppModule, since a class left off here is not an entry
 * point of the graph.
 */
package ch.dorsato.ehcbiel.overtime;

import ch.dorsato.ehcbiel.overtime.auth.AuthenticationProvider;
import ch.dorsato.ehcbiel.overtime.entitlement.EntitlementService;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger module adapter for AppModule: its injects and its provides bindings.
 */
public final class AppModule$$ModuleAdapter extends ModuleAdapter<AppModule> {

	// Members keys of the entry points; the same classes as @Module( injects ) on AppModule.
	private static final String[] INJECTS = {
		"members/ch.dorsato.ehcbiel.overtime.utils.ActivityLifecycleService",
		"members/ch.dorsato.ehcbiel.overtime.LibraryActivity",
		"members/ch.dorsato.ehcbiel.overtime.FolioViewActivity",
		"members/ch.dorsato.ehcbiel.overtime.library.model.LibraryViewModel",
		"members/ch.dorsato.ehcbiel.overtime.library.operation.OperationManager",
		"members/ch.dorsato.ehcbiel.overtime.library.operation.ArticleParse",
		"members/ch.dorsato.ehcbiel.overtime.library.operation.LibraryUpdate",
		"members/ch.dorsato.ehcbiel.overtime.library.operation.SignOut",
		"members/ch.dorsato.ehcbiel.overtime.content.ContentFactory",
		"members/ch.dorsato.ehcbiel.overtime.content.MediaPlaybackManager",
		"members/ch.dorsato.ehcbiel.overtime.content.overlays.OverlayFactory",
		"members/ch.dorsato.ehcbiel.overtime.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask",
		"members/ch.dorsato.ehcbiel.overtime.content.overlays.binding.OverlayActionTasks$ParallelActionTask",
		"members/ch.dorsato.ehcbiel.overtime.jsapi.AnalyticsApi",
		"members/ch.dorsato.ehcbiel.overtime.jsapi.AuthenticationApi",
		"members/ch.dorsato.ehcbiel.overtime.jsapi.ConfigurationApi",
		"members/ch.dorsato.ehcbiel.overtime.jsapi.DeviceApi",
		"members/ch.dorsato.ehcbiel.overtime.analytics.TrackerService",
	};
	/**
	 * The module has no static injections and includes no other module, so the graph's bindings
	 * come from this module alone.
	 */
	private static final Class<?>[] STATIC_INJECTIONS = {};
	private static final Class<?>[] INCLUDES = {};

	public AppModule$$ModuleAdapter() {
		// Not overriding, complete, not a library.
		super( AppModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false );
	}

	@Override
	protected AppModule newModule() {
		return new AppModule();
	}

	@Override
	public void getBindings( BindingsGroup bindings, AppModule module ) {
		// The binding is keyed by the interface's class name, so a request for
		// AuthenticationProvider resolves here. Passing the module instance lets get call its
		// provides method.
		bindings.contributeProvidesBinding( "ch.dorsato.ehcbiel.overtime.auth.AuthenticationProvider", new ProvideAuthenticationProviderAdapter( module ) );
	}

	/**
	 * Binding for AppModule.provideAuthenticationProvider.
	 */
	public static final class ProvideAuthenticationProviderAdapter extends ProvidesBinding<AuthenticationProvider> implements Provider<AuthenticationProvider> {
		private final AppModule module;
		/**
		 * This stays null until attach runs, so get and getDependencies rely on the linker calling
		 * attach first.
		 */
		private Binding<EntitlementService> entitlementService;

		public ProvideAuthenticationProviderAdapter( AppModule module ) {
			// With NOT_SINGLETON, every get calls the provides method again. The last two
			// arguments name the module and the method this binding stands for.
			super( "ch.dorsato.ehcbiel.overtime.auth.AuthenticationProvider", NOT_SINGLETON, "ch.dorsato.ehcbiel.overtime.AppModule", "provideAuthenticationProvider" );
			this.module = module;
			setLibrary( false );
		}

		@SuppressWarnings( "unchecked" )
		@Override
		public void attach( Linker linker ) {
			// The cast holds because the key is EntitlementService's class name. AppModule is
			// given as the class that requires it.
			entitlementService = (Binding<EntitlementService>)linker.requestBinding( "ch.dorsato.ehcbiel.overtime.entitlement.EntitlementService", AppModule.class, getClass().getClassLoader() );
		}

		@Override
		public void getDependencies( Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings ) {
			// Listing this as a get dependency lets the graph link EntitlementService before this
			// binding is used.
			getBindings.add( entitlementService );
		}

		@Override
		public AuthenticationProvider get() {
			// Each call takes whatever the EntitlementService binding returns. Whether that
			// instance is shared depends on that binding's scope, not this one's.
			return module.provideAuthenticationProvider( entitlementService.get() );
		}
	}
}
