package country;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Each get() builds a new CountryLoader with the context taken from the provider at that moment.
 */
public final class CountryLoaderFactory implements Factory<CountryLoader> {
  private final Provider<Context> contextProvider;

  public CountryLoaderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CountryLoader get() {
    return new CountryLoader(contextProvider.get());
  }

  public static CountryLoaderFactory create(Provider<Context> contextProvider) {
    return new CountryLoaderFactory(contextProvider);
  }
}
