package com.brilato.android.ui.activities.signup;

import viewmodel.ProviderViewModelFactory;

/**
 * Sets viewModelFactory on the activity. This must happen before setupPresenter reads the factory
 * in onCreate.
 */
public final class SignupActivity_MembersInjector implements qc.a_2<SignupActivity> {

  public static void injectViewModelFactory(
      SignupActivity instance, ProviderViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
