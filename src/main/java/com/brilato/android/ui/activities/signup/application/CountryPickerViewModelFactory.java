/*
 * Supplies CountryPickerViewModel to a Dagger graph. The graph obtains the factory through create
 * or the constructor and calls get whenever the view model is needed. Whether successive view
 * models share one interactor depends only on the scope of the provider passed in.
 */
package com.brilato.android.ui.activities.signup.application;

import app.di3.CountryPickerViewModel;

import javax.inject.Provider;

import countries.CountriesInteractor;

import dagger.internal.Factory;

/**
 * Each get() builds a new sign-up CountryPickerViewModel with an interactor taken from the
 * provider at that moment.
 */
public final class CountryPickerViewModelFactory implements Factory<CountryPickerViewModel> {
  private final Provider<CountriesInteractor> countriesInteractorProvider;

  public CountryPickerViewModelFactory(Provider<CountriesInteractor> countriesInteractorProvider) {
    this.countriesInteractorProvider = countriesInteractorProvider;
  }

  public static CountryPickerViewModelFactory create(
      Provider<CountriesInteractor> countriesInteractorProvider) {
    return new CountryPickerViewModelFactory(countriesInteractorProvider);
  }

  @Override
  public CountryPickerViewModel get() {
    return new CountryPickerViewModel(countriesInteractorProvider.get());
  }
}
