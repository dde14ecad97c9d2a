package com.brilato.android.ui.activities.checkout;

import viewmodel.ProviderViewModelFactory;

import dagger.MembersInjector;

public final class CheckoutActivityMembersInjector implements MembersInjector<CheckoutActivity> {
  /**
   * Assigns the factory straight to the activity's viewModelFactory field.
   */
  public static void injectViewModelFactory(CheckoutActivity instance,
      ProviderViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
