/*
 * Declares the classes the application graph may inject into and binds AuthenticationProvider to
 * the EntitlementService instance. MainApplication builds the graph from a new instance of this
 * module. AppModule$$ModuleAdapter carries the same injects list and calls
 * provideAuthenticationProvider, so adding or removing a class here needs the same change there.
 */
package ch.dorsato.ehcbiel.overtime;

import ch.dorsato.ehcbiel.overtime.analytics.TrackerService;
import ch.dorsato.ehcbiel.overtime.auth.AuthenticationProvider;
import ch.dorsato.ehcbiel.overtime.content.ContentFactory;
import ch.dorsato.ehcbiel.overtime.content.MediaPlaybackManager;
import ch.dorsato.ehcbiel.overtime.content.overlays.OverlayFactory;
import ch.dorsato.ehcbiel.overtime.content.overlays.binding.OverlayActionTasks;
import ch.dorsato.ehcbiel.overtime.entitlement.EntitlementService;
import ch.dorsato.ehcbiel.overtime.jsapi.AnalyticsApi;
import ch.dorsato.ehcbiel.overtime.jsapi.AuthenticationApi;
import ch.dorsato.ehcbiel.overtime.jsapi.ConfigurationApi;
import ch.dorsato.ehcbiel.overtime.jsapi.DeviceApi;
import ch.dorsato.ehcbiel.overtime.library.model.LibraryViewModel;
import ch.dorsato.ehcbiel.overtime.library.operation.ArticleParse;
import ch.dorsato.ehcbiel.overtime.library.operation.LibraryUpdate;
import ch.dorsato.ehcbiel.overtime.library.operation.OperationManager;
import ch.dorsato.ehcbiel.overtime.library.operation.SignOut;
import ch.dorsato.ehcbiel.overtime.utils.ActivityLifecycleService;

import dagger.Module;
import dagger.Provides;

/**
 * The application's object graph. Its adapter, AppModule$$ModuleAdapter, is written by hand and
 * lists the same injects.
 */
@Module( injects = {
	ActivityLifecycleService.class,
	LibraryActivity.class,
	FolioViewActivity.class,
	LibraryViewModel.class,
	OperationManager.class,
	ArticleParse.class,
	LibraryUpdate.class,
	SignOut.class,
	ContentFactory.class,
	MediaPlaybackManager.class,
	OverlayFactory.class,
	OverlayActionTasks.OpenLinkActionTask.class,
	OverlayActionTasks.ParallelActionTask.class,
	AnalyticsApi.class,
	AuthenticationApi.class,
	ConfigurationApi.class,
	DeviceApi.class,
	TrackerService.class
} )
public class AppModule {

	@Provides
	AuthenticationProvider provideAuthenticationProvider( EntitlementService entitlementService ) {
		// The service is returned as the provider itself, which compiles only because
		// EntitlementService implements AuthenticationProvider. No wrapper sits between them, so
		// the sign-in state and its signal come straight from the service.
		return entitlementService;
	}
}
