/*
 * Wires AnalyticsApi into Dagger's object graph. attach looks up the TrackerService binding and
 * the members binding of JsApiService, and getDependencies reports both. get builds an instance
 * through the constructor and then injects inherited fields. injectMembers forwards field
 * injection to the JsApiService binding. attach must run before get or injectMembers, because both
 * binding fields stay null until then.
 */
package ch.dorsato.ehcbiel.overtime.jsapi;

import ch.dorsato.ehcbiel.overtime.analytics.TrackerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link AnalyticsApi}.
 * Injections of this type are made to the supertype {@link JsApiService}.
 */
public final class AnalyticsApi$$InjectAdapter extends Binding<AnalyticsApi> implements MembersInjector<AnalyticsApi>, Provider<AnalyticsApi> {

  public AnalyticsApi$$InjectAdapter() {
    // The third argument is true, which matches the @Singleton annotation on AnalyticsApi.
    super("ch.dorsato.ehcbiel.overtime.jsapi.AnalyticsApi", "members/ch.dorsato.ehcbiel.overtime.jsapi.AnalyticsApi", true, AnalyticsApi.class);
  }
  private Binding<TrackerService> trackerService;
  private Binding<JsApiService> supertype;
  @Override
  public void attach(Linker linker) {
      trackerService = (Binding<TrackerService>) linker.requestBinding("ch.dorsato.ehcbiel.overtime.analytics.TrackerService", AnalyticsApi.class);
      // The members/ key asks for the binding that fills JsApiService's injected fields, not one
      // that constructs a JsApiService.
      supertype = (Binding<JsApiService>) linker.requestBinding("members/ch.dorsato.ehcbiel.overtime.jsapi.JsApiService", AnalyticsApi.class, false, true);
  }


  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(trackerService);
      injectMembersBindings.add(supertype);
  }


  @Override
  public  AnalyticsApi get() {
     AnalyticsApi result = new AnalyticsApi(trackerService.get());
     injectMembers(result);
     return result;
  }


  @Override
  public  void injectMembers(AnalyticsApi object) {
      supertype.injectMembers(object);
  }

}
