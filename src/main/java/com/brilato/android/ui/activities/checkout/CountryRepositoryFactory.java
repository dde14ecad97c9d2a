/*
 * Builds a CountryPickerViewModel on demand. Each get call pulls a countries interactor from the
 * stored provider and wraps it in a new view model, so every call returns a separate instance;
 * create is a static shortcut for the constructor.
 */
package com.brilato.android.ui.activities.checkout;

import javax.inject.Provider;

import countries.CountriesInteractor;

import dagger.internal.Factory;

public final class CountryRepositoryFactory implements Factory<CountryPickerViewModel> {
  private final Provider<CountriesInteractor> countriesInteractorProvider;

  public CountryRepositoryFactory(Provider<CountriesInteractor> countriesInteractorProvider) {
    this.countriesInteractorProvider = countriesInteractorProvider;
  }

  public static CountryRepositoryFactory create(
      Provider<CountriesInteractor> countriesInteractorProvider) {
    return new CountryRepositoryFactory(countriesInteractorProvider);
  }

  @Override
  public CountryPickerViewModel get() {
    return new CountryPickerViewModel(countriesInteractorProvider.get());
  }
}
