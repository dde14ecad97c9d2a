/*
 * Dagger factory that builds FetchFiltersUseCase from a FilterRepository and a DualProvider. The
 * providers are stored at construction, and each get() calls both again and constructs a new use
 * case. Whether the repository and schedulers are shared between use cases therefore depends on
 * those providers' scopes.
 */
package app.filters.usecase;

import app.filters2.FilterRepository;
import app.providers.DualProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Each get() builds a new FetchFiltersUseCase, taking the repository and the schedulers from the
 * providers at that moment.
 */
public final class FetchFiltersUseCaseFactory implements Factory<FetchFiltersUseCase> {
  private final Provider<FilterRepository> filtersRepositoryProvider;

  private final Provider<DualProvider> schedulerProvider;

  public FetchFiltersUseCaseFactory(Provider<FilterRepository> filtersRepositoryProvider,
      Provider<DualProvider> schedulerProvider) {
    this.filtersRepositoryProvider = filtersRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public FetchFiltersUseCase get() {
    return new FetchFiltersUseCase(filtersRepositoryProvider.get(), schedulerProvider.get());
  }

  public static FetchFiltersUseCaseFactory create(Provider<FilterRepository> filtersRepositoryProvider,
      Provider<DualProvider> schedulerProvider) {
    return new FetchFiltersUseCaseFactory(filtersRepositoryProvider, schedulerProvider);
  }
}
