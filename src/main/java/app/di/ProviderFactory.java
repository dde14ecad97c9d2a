/*
 * Each get() call builds a new FiltersViewModel and hands it whatever FetchFiltersUseCase the
 * injected provider returns at that moment, so view model instances are never shared between
 * calls.
 */
package app.di;

import javax.inject.Provider;

import app.filters.usecase.FetchFiltersUseCase;

import dagger.internal.Factory;

public final class ProviderFactory implements Factory<FiltersViewModel> {
  private final Provider<FetchFiltersUseCase> provider;

  public ProviderFactory(Provider<FetchFiltersUseCase> provider) {
    this.provider = provider;
  }

  public static ProviderFactory create(Provider<FetchFiltersUseCase> provider) {
    return new ProviderFactory(provider);
  }

  @Override
  public FiltersViewModel get() {
    return new FiltersViewModel(provider.get());
  }
}
