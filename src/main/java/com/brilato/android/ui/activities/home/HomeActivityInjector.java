package com.brilato.android.ui.activities.home;

import viewmodel.ProviderViewModelFactory;

import app.swimlanes.SwimLanesPresenter;

import qc.a_2;

/**
 * Assigns injected values straight into HomeActivity fields, so those fields cannot be private.
 */
public final class HomeActivityInjector implements a_2<HomeActivity> {

  public static void injectFirstDependency(HomeActivity instance,
      SwimLanesPresenter viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSecondDependency(HomeActivity instance,
      ProviderViewModelFactory providerFactory) {
    instance.providerFactory = providerFactory;
  }
}
