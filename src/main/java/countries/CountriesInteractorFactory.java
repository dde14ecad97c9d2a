/*
 * A Dagger factory for CountriesInteractor that keeps two providers from construction on and reads
 * them only inside get(); the constructor and create() produce the same object, and neither reads
 * a provider.
 */
package countries;

import app.providers.DualProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Each get() builds a new CountriesInteractor, taking the repository and the schedulers from the
 * providers at that moment.
 */
public final class CountriesInteractorFactory implements Factory<CountriesInteractor> {
  private final Provider<CountriesRepository> countriesRepositoryProvider;

  private final Provider<DualProvider> schedulerProvider;

  public CountriesInteractorFactory(Provider<CountriesRepository> countriesRepositoryProvider,
      Provider<DualProvider> schedulerProvider) {
    this.countriesRepositoryProvider = countriesRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public CountriesInteractor get() {
    // The repository goes first and the DualProvider second, matching the CountriesInteractor
    // constructor. Whether calls share instances depends on how those providers are scoped.
    return new CountriesInteractor(countriesRepositoryProvider.get(), schedulerProvider.get());
  }

  public static CountriesInteractorFactory create(
      Provider<CountriesRepository> countriesRepositoryProvider,
      Provider<DualProvider> schedulerProvider) {
    return new CountriesInteractorFactory(countriesRepositoryProvider, schedulerProvider);
  }
}
