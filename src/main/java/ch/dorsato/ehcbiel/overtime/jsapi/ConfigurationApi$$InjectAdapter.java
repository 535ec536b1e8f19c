/*
 * Wires ConfigurationApi into Dagger's object graph. attach resolves bindings for DeviceUtils,
 * ExternalIntentHandler and the JsApiService members. getDependencies lists the first two as
 * constructor dependencies and the last as a field-injection dependency. get passes the two
 * resolved instances to the constructor in declaration order and then injects inherited fields.
 * All three binding fields remain null until attach runs.
 */
package ch.dorsato.ehcbiel.overtime.jsapi;

import ch.dorsato.ehcbiel.overtime.utils.DeviceUtils;
import ch.dorsato.ehcbiel.overtime.utils.ExternalIntentHandler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link ConfigurationApi}.
 * Injections of this type are made to the supertype {@link JsApiService}.
 */
public final class ConfigurationApi$$InjectAdapter extends Binding<ConfigurationApi> implements MembersInjector<ConfigurationApi>, Provider<ConfigurationApi> {

  public ConfigurationApi$$InjectAdapter() {
    // The third argument is false, which matches ConfigurationApi carrying no @Singleton
    // annotation, unlike the other services here.
    super("ch.dorsato.ehcbiel.overtime.jsapi.ConfigurationApi", "members/ch.dorsato.ehcbiel.overtime.jsapi.ConfigurationApi", false, ConfigurationApi.class);
  }
  private Binding<DeviceUtils> deviceUtils;
  private Binding<ExternalIntentHandler> externalIntentHandler;
  private Binding<JsApiService> supertype;
  @Override
  public void attach(Linker linker) {
      deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("ch.dorsato.ehcbiel.overtime.utils.DeviceUtils", ConfigurationApi.class);
      externalIntentHandler = (Binding<ExternalIntentHandler>) linker.requestBinding("ch.dorsato.ehcbiel.overtime.utils.ExternalIntentHandler", ConfigurationApi.class);
      // The members/ key refers to the binding that populates JsApiService's injected fields, not
      // a provider of JsApiService.
      supertype = (Binding<JsApiService>) linker.requestBinding("members/ch.dorsato.ehcbiel.overtime.jsapi.JsApiService", ConfigurationApi.class, false, true);
  }


  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(deviceUtils);
      getBindings.add(externalIntentHandler);
      injectMembersBindings.add(supertype);
  }


  @Override
  public  ConfigurationApi get() {
     // The argument order must match the constructor: DeviceUtils first, then
     // ExternalIntentHandler.
     ConfigurationApi result = new ConfigurationApi(deviceUtils.get(), externalIntentHandler.get());
     injectMembers(result);
     return result;
  }


  @Override
  public  void injectMembers(ConfigurationApi object) {
      supertype.injectMembers(object);
  }

}
