package ch.dorsato.ehcbiel.overtime.content.overlays.binding;

import ch.dorsato.ehcbiel.overtime.analytics.TrackerService;
import ch.dorsato.ehcbiel.overtime.folioview.controller.NavigationController;
import ch.dorsato.ehcbiel.overtime.folioview.model.FolioViewModel;
import ch.dorsato.ehcbiel.overtime.utils.ExternalIntentHandler;
import ch.dorsato.ehcbiel.overtime.utils.FileUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding Binding} implementation which is able to satisfy injection of
 * annotated fields and methods only, effectively replacing a {@link
 * dagger.MembersInjector MembersInjector} for types which use field and method injection, but
 * have no constructor annotated {@link javax.inject.Inject @Inject}.
 */
public final class OverlayActionTasks$OpenLinkActionTask$$InjectAdapter
  extends Binding<OverlayActionTasks.OpenLinkActionTask>
  implements MembersInjector<OverlayActionTasks.OpenLinkActionTask> {
  private Binding<ExternalIntentHandler> _externalIntentHandler;
  private Binding<FileUtils> _fileUtils;
  private Binding<FolioViewModel> _folioViewModel;
  private Binding<NavigationController> _navigationController;
  private Binding<TrackerService> _trackerService;

  public OverlayActionTasks$OpenLinkActionTask$$InjectAdapter() {
    // The null provide key means this binding never creates the task, it only fills fields. The
    // task's constructor calls inject(this) itself.
    super(null, "members/ch.dorsato.ehcbiel.overtime.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask", false, OverlayActionTasks.OpenLinkActionTask.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is a fully qualified type name that the linker resolves against the application
    // graph.
    _navigationController = (Binding<NavigationController>)linker.requestBinding("ch.dorsato.ehcbiel.overtime.folioview.controller.NavigationController", OverlayActionTasks.OpenLinkActionTask.class);
    _trackerService = (Binding<TrackerService>)linker.requestBinding("ch.dorsato.ehcbiel.overtime.analytics.TrackerService", OverlayActionTasks.OpenLinkActionTask.class);
    _externalIntentHandler = (Binding<ExternalIntentHandler>)linker.requestBinding("ch.dorsato.ehcbiel.overtime.utils.ExternalIntentHandler", OverlayActionTasks.OpenLinkActionTask.class);
    _fileUtils = (Binding<FileUtils>)linker.requestBinding("ch.dorsato.ehcbiel.overtime.utils.FileUtils", OverlayActionTasks.OpenLinkActionTask.class);
    _folioViewModel = (Binding<FolioViewModel>)linker.requestBinding("ch.dorsato.ehcbiel.overtime.folioview.model.FolioViewModel", OverlayActionTasks.OpenLinkActionTask.class);
  }

  /**
   * Collects the bindings needed to inject the members.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Added as members dependencies because they fill fields, not constructor arguments.
    injectMembersBindings.add(_navigationController);
    injectMembersBindings.add(_trackerService);
    injectMembersBindings.add(_externalIntentHandler);
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(_folioViewModel);
  }

  /**
   * Injects any {@link javax.inject.Inject @Inject} annotated fields
   * in the provided instance.
   */
  @Override
  public void injectMembers(OverlayActionTasks.OpenLinkActionTask object) {
    // Each field gets whatever its binding returns, with no check here.
    object._navigationController = _navigationController.get();
    object._trackerService = _trackerService.get();
    object._externalIntentHandler = _externalIntentHandler.get();
    object._fileUtils = _fileUtils.get();
    object._folioViewModel = _folioViewModel.get();
  }
}
