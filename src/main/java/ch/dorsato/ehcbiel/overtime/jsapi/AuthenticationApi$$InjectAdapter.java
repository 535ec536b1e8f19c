/*
 * Wires AuthenticationApi into Dagger's object graph. attach resolves the AuthenticationProvider
 * binding and the JsApiService members binding, and getDependencies reports both. get constructs
 * the instance with the provider and then runs the inherited field injection through
 * injectMembers. Both binding fields are null until attach has run, so get and injectMembers
 * depend on that order.
 */
package ch.dorsato.ehcbiel.overtime.jsapi;

import ch.dorsato.ehcbiel.overtime.auth.AuthenticationProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link AuthenticationApi}.
 * Injections of this type are made to the supertype {@link JsApiService}.
 */
public final class AuthenticationApi$$InjectAdapter extends Binding<AuthenticationApi> implements MembersInjector<AuthenticationApi>, Provider<AuthenticationApi> {

  public AuthenticationApi$$InjectAdapter() {
    // The third argument is true, which matches the @Singleton annotation on AuthenticationApi.
    super("ch.dorsato.ehcbiel.overtime.jsapi.AuthenticationApi", "members/ch.dorsato.ehcbiel.overtime.jsapi.AuthenticationApi", true, AuthenticationApi.class);
  }
  private Binding<AuthenticationProvider> authenticationProvider;
  private Binding<JsApiService> supertype;
  @Override
  public void attach(Linker linker) {
      authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("ch.dorsato.ehcbiel.overtime.auth.AuthenticationProvider", AuthenticationApi.class);
      // The members/ key requests the binding that injects JsApiService's fields, not one that
      // creates a JsApiService.
      supertype = (Binding<JsApiService>) linker.requestBinding("members/ch.dorsato.ehcbiel.overtime.jsapi.JsApiService", AuthenticationApi.class, false, true);
  }


  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(authenticationProvider);
      injectMembersBindings.add(supertype);
  }


  @Override
  public  AuthenticationApi get() {
     AuthenticationApi result = new AuthenticationApi(authenticationProvider.get());
     injectMembers(result);
     return result;
  }


  @Override
  public  void injectMembers(AuthenticationApi object) {
      supertype.injectMembers(object);
  }

}
