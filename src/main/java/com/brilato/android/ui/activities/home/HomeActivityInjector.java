/*
 * Dagger members injector for HomeActivity. Each injectMembers call asks both providers for an
 * instance and writes the results to the activity's viewModelFactory and providerFactory fields.
 * viewModelFactoryProvider supplies the SwimLanesPresenter that is stored in viewModelFactory.
 */
package com.brilato.android.ui.activities.home;

import viewmodel.ProviderViewModelFactory;

import app.swimlanes.SwimLanesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivityInjector implements MembersInjector<HomeActivity> {
  private final Provider<SwimLanesPresenter> viewModelFactoryProvider;

  private final Provider<ProviderViewModelFactory> providerFactoryProvider;

  public HomeActivityInjector(Provider<SwimLanesPresenter> viewModelFactoryProvider,
      Provider<ProviderViewModelFactory> providerFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.providerFactoryProvider = providerFactoryProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<SwimLanesPresenter> viewModelFactoryProvider,
      Provider<ProviderViewModelFactory> providerFactoryProvider) {
    return new HomeActivityInjector(viewModelFactoryProvider, providerFactoryProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // get() is called on every injection, so whether two activities share an instance depends on
    // how each provider is scoped.
    injectFirstDependency(instance, viewModelFactoryProvider.get());
    injectSecondDependency(instance, providerFactoryProvider.get());
  }

  /**
   * Both setters are public and static, so either field can be set directly without building an
   * injector.
   */
  public static void injectFirstDependency(HomeActivity instance,
      SwimLanesPresenter viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSecondDependency(HomeActivity instance,
      ProviderViewModelFactory providerFactory) {
    instance.providerFactory = providerFactory;
  }
}
