/*
 * Supplies a FilterRepository by handing a FiltersRepositoryImpl to
 * DataModule.createFilterRepository. get() draws a fresh input from sourceProvider on each call
 * and delegates. The static provideApiService does the same for callers that already hold both
 * values.
 */
package app.di.providers;

import app.filters.FiltersRepositoryImpl;

import app.filters2.FilterRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideApiServiceFactory implements Factory<FilterRepository> {
  private final DataModule module;

  private final Provider<FiltersRepositoryImpl> sourceProvider;

  public ProvideApiServiceFactory(DataModule module,
      Provider<FiltersRepositoryImpl> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public FilterRepository get() {
    return provideApiService(module, sourceProvider.get());
  }

  public static ProvideApiServiceFactory create(DataModule module,
      Provider<FiltersRepositoryImpl> sourceProvider) {
    return new ProvideApiServiceFactory(module, sourceProvider);
  }

  public static FilterRepository provideApiService(DataModule instance,
      FiltersRepositoryImpl source) {
    // checkNotNull turns a null from the module into a NullPointerException with this message, so
    // callers never receive null.
    return Preconditions.checkNotNull(instance.createFilterRepository(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
