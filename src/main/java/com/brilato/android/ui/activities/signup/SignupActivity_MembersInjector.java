/*
 * Fills SignupActivity's injected members. The Android injector goes through the shared
 * DaggerAppCompatActivity helper first, then the view-model factory is set. Both providers are
 * read on each injectMembers call, so every injection gets the instances those providers return at
 * that moment. injectViewModelFactory writes the package-private field directly, which works only
 * from the same package.
 */
package com.brilato.android.ui.activities.signup;

import viewmodel.ProviderViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class SignupActivity_MembersInjector implements MembersInjector<SignupActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ProviderViewModelFactory> viewModelFactoryProvider;

  public SignupActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ProviderViewModelFactory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SignupActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ProviderViewModelFactory> viewModelFactoryProvider) {
    return new SignupActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SignupActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    // setupPresenter reads the field set here, so injection has to happen before that call.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      SignupActivity instance, ProviderViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
