/*
 * Dagger factory that builds a new FiltersRepositoryImpl on every get(), taking a
 * FiltersApiInterface from the provider at that call rather than at construction; create() is the
 * static way to obtain the factory.
 */
package app.filters;

import dagger.internal.Factory;

import com.brilato.android.ui.activities.filters.data.api.FiltersApiInterface;

import javax.inject.Provider;

public final class FiltersRepositoryImplFactory implements Factory<FiltersRepositoryImpl> {
  private final Provider<FiltersApiInterface> provider;

  public FiltersRepositoryImplFactory(Provider<FiltersApiInterface> provider) {
    this.provider = provider;
  }

  @Override
  public FiltersRepositoryImpl get() {
    return new FiltersRepositoryImpl(provider.get());
  }

  public static FiltersRepositoryImplFactory create(Provider<FiltersApiInterface> provider) {
    return new FiltersRepositoryImplFactory(provider);
  }
}
