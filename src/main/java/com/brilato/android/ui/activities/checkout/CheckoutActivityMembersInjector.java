/*
 * Fills the checkout activity's viewModelFactory field using Dagger's members-injection interface.
 * injectMembers takes a fresh factory from the stored provider on each call and hands it to the
 * static injectViewModelFactory, which writes the field directly and can also be called on its
 * own.
 */
package com.brilato.android.ui.activities.checkout;

import viewmodel.ProviderViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckoutActivityMembersInjector implements MembersInjector<CheckoutActivity> {
  private final Provider<ProviderViewModelFactory> viewModelFactoryProvider;

  public CheckoutActivityMembersInjector(Provider<ProviderViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(CheckoutActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CheckoutActivity instance,
      ProviderViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
