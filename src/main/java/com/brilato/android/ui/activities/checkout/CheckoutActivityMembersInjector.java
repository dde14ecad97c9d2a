package com.brilato.android.ui.activities.checkout;

import viewmodel.ProviderViewModelFactory;

import qc.a_2;

public final class CheckoutActivityMembersInjector implements a_2<CheckoutActivity> {
  /**
   * Assigns the factory straight to the activity's viewModelFactory field.
   */
  public static void injectViewModelFactory(CheckoutActivity instance,
      ProviderViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
