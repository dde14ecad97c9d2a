/*
 * Supplies a CountriesRepository by passing a CountryLoader to
 * DataModule.createCountriesRepository, though the names speak of a mapper. Each get() draws a
 * loader from sourceProvider and calls the module; the static provideMapper does the same for
 * callers holding a loader. Both throw a NullPointerException if the module returns null.
 */
package app.di.providers;

import country.CountryLoader;

import countries.CountriesRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMapperFactory implements Factory<CountriesRepository> {
  private final DataModule module;

  private final Provider<CountryLoader> sourceProvider;

  public ProvideMapperFactory(DataModule module, Provider<CountryLoader> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public CountriesRepository get() {
    return provideMapper(module, sourceProvider.get());
  }

  public static ProvideMapperFactory create(DataModule module,
      Provider<CountryLoader> sourceProvider) {
    return new ProvideMapperFactory(module, sourceProvider);
  }

  public static CountriesRepository provideMapper(DataModule instance,
      CountryLoader source) {
    return Preconditions.checkNotNull(instance.createCountriesRepository(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
