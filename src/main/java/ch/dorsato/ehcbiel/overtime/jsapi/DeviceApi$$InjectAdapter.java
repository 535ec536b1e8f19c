/*
 * Wires DeviceApi into Dagger's object graph. attach resolves bindings for DeviceUtils,
 * NetworkUtils and PurchasingServiceFactory, plus the JsApiService members binding.
 * getDependencies reports the three constructor dependencies separately from the field-injection
 * one. get first builds a DeviceApi from the three resolved instances and then injects the
 * inherited fields via injectMembers. Every binding field is null until attach has run, so attach
 * must come first.
 */
package ch.dorsato.ehcbiel.overtime.jsapi;

import ch.dorsato.ehcbiel.overtime.purchasing.PurchasingServiceFactory;
import ch.dorsato.ehcbiel.overtime.utils.DeviceUtils;
import ch.dorsato.ehcbiel.overtime.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link DeviceApi}.
 * Injections of this type are made to the supertype {@link JsApiService}.
 */
public final class DeviceApi$$InjectAdapter extends Binding<DeviceApi> implements MembersInjector<DeviceApi>, Provider<DeviceApi> {

  public DeviceApi$$InjectAdapter() {
    // The third argument is true, which matches the @Singleton annotation on DeviceApi.
    super("ch.dorsato.ehcbiel.overtime.jsapi.DeviceApi", "members/ch.dorsato.ehcbiel.overtime.jsapi.DeviceApi", true, DeviceApi.class);
  }
  private Binding<DeviceUtils> deviceUtils;
  private Binding<NetworkUtils> networkUtils;
  private Binding<PurchasingServiceFactory> purchasingServiceFactory;
  private Binding<JsApiService> supertype;
  @Override
  public void attach(Linker linker) {
      deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("ch.dorsato.ehcbiel.overtime.utils.DeviceUtils", DeviceApi.class);
      networkUtils = (Binding<NetworkUtils>) linker.requestBinding("ch.dorsato.ehcbiel.overtime.utils.NetworkUtils", DeviceApi.class);
      purchasingServiceFactory = (Binding<PurchasingServiceFactory>) linker.requestBinding("ch.dorsato.ehcbiel.overtime.purchasing.PurchasingServiceFactory", DeviceApi.class);
      // The members/ key targets the binding that fills JsApiService's injected fields, not one
      // that constructs it.
      supertype = (Binding<JsApiService>) linker.requestBinding("members/ch.dorsato.ehcbiel.overtime.jsapi.JsApiService", DeviceApi.class, false, true);
  }


  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(deviceUtils);
      getBindings.add(networkUtils);
      getBindings.add(purchasingServiceFactory);
      injectMembersBindings.add(supertype);
  }


  @Override
  public  DeviceApi get() {
     // The arguments follow the constructor's order: DeviceUtils, NetworkUtils, then
     // PurchasingServiceFactory.
     DeviceApi result = new DeviceApi(deviceUtils.get(), networkUtils.get(), purchasingServiceFactory.get());
     injectMembers(result);
     return result;
  }


  @Override
  public  void injectMembers(DeviceApi object) {
      supertype.injectMembers(object);
  }

}
