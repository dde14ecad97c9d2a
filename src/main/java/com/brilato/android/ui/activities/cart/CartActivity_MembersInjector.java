/*
 * Dagger injector for CartActivity: it keeps the provider given to create or the constructor and,
 * on each injectMembers, asks it for a ProviderViewModelFactory and assigns that to the activity's
 * viewModelFactory field.
 */
package com.brilato.android.ui.activities.cart;

import viewmodel.ProviderViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets viewModelFactory on the activity, which loadUpSaleItems reads.
 */
public final class CartActivity_MembersInjector implements MembersInjector<CartActivity> {
  private final Provider<ProviderViewModelFactory> viewModelFactoryProvider;

  public CartActivity_MembersInjector(Provider<ProviderViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CartActivity> create(
      Provider<ProviderViewModelFactory> viewModelFactoryProvider) {
    return new CartActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CartActivity instance) {
    // The provider is queried here, once per injection, not when the injector is built.
    injectActivityField(instance, viewModelFactoryProvider.get());
  }

  public static void injectActivityField(CartActivity instance,
      ProviderViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
