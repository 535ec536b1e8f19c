package ch.dorsato.ehcbiel.overtime.content.overlays.binding;

import ch.dorsato.ehcbiel.overtime.utils.concurrent.BackgroundExecutor;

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
public final class OverlayActionTasks$ParallelActionTask$$InjectAdapter
  extends Binding<OverlayActionTasks.ParallelActionTask>
  implements MembersInjector<OverlayActionTasks.ParallelActionTask> {
  /**
   * Stays null until attach() links it, and injectMembers relies on that.
   */
  private Binding<BackgroundExecutor> _backgroundExecutor;

  public OverlayActionTasks$ParallelActionTask$$InjectAdapter() {
    // A members-only binding: the task is built by its own constructor, which calls inject(this).
    super(null, "members/ch.dorsato.ehcbiel.overtime.content.overlays.binding.OverlayActionTasks$ParallelActionTask", false, OverlayActionTasks.ParallelActionTask.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _backgroundExecutor = (Binding<BackgroundExecutor>)linker.requestBinding("ch.dorsato.ehcbiel.overtime.utils.concurrent.BackgroundExecutor", OverlayActionTasks.ParallelActionTask.class);
  }

  /**
   * Collects the bindings needed to inject the members.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // This is a field dependency, so it goes into the members set.
    injectMembersBindings.add(_backgroundExecutor);
  }

  /**
   * Injects any {@link javax.inject.Inject @Inject} annotated fields
   * in the provided instance.
   */
  @Override
  public void injectMembers(OverlayActionTasks.ParallelActionTask object) {
    // Sets the executor that runActions submits each child to.
    object._backgroundExecutor = _backgroundExecutor.get();
  }
}
