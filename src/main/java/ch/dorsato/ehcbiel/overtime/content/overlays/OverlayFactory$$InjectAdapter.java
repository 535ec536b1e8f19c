/*
 * Supplies dependency-injected OverlayFactory instances for a Dagger 1 object graph. attach asks
 * the Linker for one binding per injected field, keyed by the fully qualified type name.
 * getDependencies reports those bindings so the graph can validate them. get builds an
 * OverlayFactory with its no-argument constructor and passes it to injectMembers, which fills each
 * of the fourteen package-private fields from its binding. attach must run before get or
 * injectMembers, because until then every binding field is null.
 */
package ch.dorsato.ehcbiel.overtime.content.overlays;

import ch.dorsato.ehcbiel.overtime.content.MediaPlaybackManager;
import ch.dorsato.ehcbiel.overtime.content.RendererFactory;
import ch.dorsato.ehcbiel.overtime.content.overlays.binding.OverlayBindingActionService;
import ch.dorsato.ehcbiel.overtime.folioview.controller.FolioViewUtils;
import ch.dorsato.ehcbiel.overtime.folioview.model.FolioViewModel;
import ch.dorsato.ehcbiel.overtime.image.BitmapFactory;
import ch.dorsato.ehcbiel.overtime.instantviewing.InstantViewingUtils;
import ch.dorsato.ehcbiel.overtime.pdf.PdfManager;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;
import ch.dorsato.ehcbiel.overtime.utils.ActivityLifecycleService;
import ch.dorsato.ehcbiel.overtime.utils.BitmapUtils;
import ch.dorsato.ehcbiel.overtime.utils.MediaUtils;
import ch.dorsato.ehcbiel.overtime.utils.concurrent.BackgroundExecutor;
import ch.dorsato.ehcbiel.overtime.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Acts as the provider, the members injector and the graph binding for OverlayFactory. It sits in
 * the same package so it can assign the target's default-access fields directly.
 */
public final class OverlayFactory$$InjectAdapter extends Binding<OverlayFactory> implements MembersInjector<OverlayFactory>,
        Provider<OverlayFactory> {
    private Binding<RendererFactory> _rendererFactory;
    private Binding<FolioViewUtils> _folioViewUtils;
    private Binding<BitmapFactory> _bitmapFactory;
    private Binding<PdfManager> _pdfManager;
    private Binding<FolioViewModel> _folioViewModel;
    private Binding<ThreadUtils> _threadUtils;
    private Binding<SignalFactory> _signalFactory;
    private Binding<ActivityLifecycleService> _activityLifecycleService;
    private Binding<OverlayBindingActionService> _bindingService;
    private Binding<BitmapUtils> _bitmapUtils;
    private Binding<BackgroundExecutor> _executor;
    private Binding<MediaPlaybackManager> _mediaManager;
    private Binding<MediaUtils> _mediaUtils;
    private Binding<InstantViewingUtils> _instantViewingUtils;

    /**
     * Takes no arguments, so the graph can instantiate the adapter reflectively by name.
     */
    public OverlayFactory$$InjectAdapter() {
        // The first key is used for get() requests and the "members/" key for injectMembers
        // requests. The true flag marks the binding as a singleton, matching the @Singleton
        // annotation on OverlayFactory.
        super("ch.dorsato.ehcbiel.overtime.content.overlays.OverlayFactory", "members/ch.dorsato.ehcbiel.overtime.content.overlays.OverlayFactory", true, ch.dorsato.ehcbiel.overtime.content.overlays.OverlayFactory.class);
    }

    /**
     * Resolves every dependency through the linker. The key strings must equal the fully qualified
     * names of the field types, or the lookup targets a different binding.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // OverlayFactory.class is passed as the requiring type so that linker errors can name who
        // asked for the missing binding.
        _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("ch.dorsato.ehcbiel.overtime.content.RendererFactory", ch.dorsato.ehcbiel.overtime.content.overlays.OverlayFactory.class);
        _folioViewUtils = (Binding<FolioViewUtils>) linker.requestBinding("ch.dorsato.ehcbiel.overtime.folioview.controller.FolioViewUtils", ch.dorsato.ehcbiel.overtime.content.overlays.OverlayFactory.class);
        _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("ch.dorsato.ehcbiel.overtime.image.BitmapFactory", ch.dorsato.ehcbiel.overtime.content.overlays.OverlayFactory.class);
        _pdfManager = (Binding<PdfManager>) linker.requestBinding("ch.dorsato.ehcbiel.overtime.pdf.PdfManager", ch.dorsato.ehcbiel.overtime.content.overlays.OverlayFactory.class);
        _folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("ch.dorsato.ehcbiel.overtime.folioview.model.FolioViewModel", ch.dorsato.ehcbiel.overtime.content.overlays.OverlayFactory.class);
        _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("ch.dorsato.ehcbiel.overtime.utils.concurrent.ThreadUtils", ch.dorsato.ehcbiel.overtime.content.overlays.OverlayFactory.class);
        _signalFactory = (Binding<SignalFactory>) linker.requestBinding("ch.dorsato.ehcbiel.overtime.signal.SignalFactory", ch.dorsato.ehcbiel.overtime.content.overlays.OverlayFactory.class);
        _activityLifecycleService = (Binding<ActivityLifecycleService>) linker.requestBinding("ch.dorsato.ehcbiel.overtime.utils.ActivityLifecycleService", ch.dorsato.ehcbiel.overtime.content.overlays.OverlayFactory.class);
        _bindingService = (Binding<OverlayBindingActionService>) linker.requestBinding("ch.dorsato.ehcbiel.overtime.content.overlays.binding.OverlayBindingActionService", ch.dorsato.ehcbiel.overtime.content.overlays.OverlayFactory.class);
        _bitmapUtils = (Binding<BitmapUtils>) linker.requestBinding("ch.dorsato.ehcbiel.overtime.utils.BitmapUtils", ch.dorsato.ehcbiel.overtime.content.overlays.OverlayFactory.class);
        _executor = (Binding<BackgroundExecutor>) linker.requestBinding("ch.dorsato.ehcbiel.overtime.utils.concurrent.BackgroundExecutor", ch.dorsato.ehcbiel.overtime.content.overlays.OverlayFactory.class);
        _mediaManager = (Binding<MediaPlaybackManager>) linker.requestBinding("ch.dorsato.ehcbiel.overtime.content.MediaPlaybackManager", ch.dorsato.ehcbiel.overtime.content.overlays.OverlayFactory.class);
        _mediaUtils = (Binding<MediaUtils>) linker.requestBinding("ch.dorsato.ehcbiel.overtime.utils.MediaUtils", ch.dorsato.ehcbiel.overtime.content.overlays.OverlayFactory.class);
        _instantViewingUtils = (Binding<InstantViewingUtils>) linker.requestBinding("ch.dorsato.ehcbiel.overtime.instantviewing.InstantViewingUtils", ch.dorsato.ehcbiel.overtime.content.overlays.OverlayFactory.class);
    }

    /**
     * getBindings stays empty because the no-argument constructor takes no injected parameters.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All fourteen dependencies are injected into fields, so every one of them goes into
        // injectMembersBindings.
        injectMembersBindings.add(_rendererFactory);
        injectMembersBindings.add(_folioViewUtils);
        injectMembersBindings.add(_bitmapFactory);
        injectMembersBindings.add(_pdfManager);
        injectMembersBindings.add(_folioViewModel);
        injectMembersBindings.add(_threadUtils);
        injectMembersBindings.add(_signalFactory);
        injectMembersBindings.add(_activityLifecycleService);
        injectMembersBindings.add(_bindingService);
        injectMembersBindings.add(_bitmapUtils);
        injectMembersBindings.add(_executor);
        injectMembersBindings.add(_mediaManager);
        injectMembersBindings.add(_mediaUtils);
        injectMembersBindings.add(_instantViewingUtils);
    }

    /**
     * Creates a new object on each call. The singleton flag set in the constructor is what lets
     * the graph reuse a single instance.
     */
    @Override
    public ch.dorsato.ehcbiel.overtime.content.overlays.OverlayFactory get() {
        ch.dorsato.ehcbiel.overtime.content.overlays.OverlayFactory result = new ch.dorsato.ehcbiel.overtime.content.overlays.OverlayFactory();
        // Injection happens after construction, so the OverlayFactory constructor cannot rely on
        // any of its @Inject fields yet.
        injectMembers(result);
        return result;
    }

    /**
     * Overwrites every injected field on the given object, including one that was already
     * injected. The object must not be null, because the first assignment dereferences it.
     */
    @Override
    public void injectMembers(ch.dorsato.ehcbiel.overtime.content.overlays.OverlayFactory object) {
        // Each get() returns whatever instance the dependency's own binding supplies, so a
        // singleton dependency is shared across objects.
        object._rendererFactory = _rendererFactory.get();
        object._folioViewUtils = _folioViewUtils.get();
        object._bitmapFactory = _bitmapFactory.get();
        object._pdfManager = _pdfManager.get();
        object._folioViewModel = _folioViewModel.get();
        object._threadUtils = _threadUtils.get();
        object._signalFactory = _signalFactory.get();
        object._activityLifecycleService = _activityLifecycleService.get();
        object._bindingService = _bindingService.get();
        object._bitmapUtils = _bitmapUtils.get();
        object._executor = _executor.get();
        object._mediaManager = _mediaManager.get();
        object._mediaUtils = _mediaUtils.get();
        // Fields are assigned in declaration order. A get() that throws leaves the earlier fields
        // set and the later ones unchanged.
        object._instantViewingUtils = _instantViewingUtils.get();
    }
}
