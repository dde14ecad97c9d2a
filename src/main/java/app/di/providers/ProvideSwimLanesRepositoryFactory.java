/*
 * Supplies a FiltersService, not a swim-lanes repository, by passing a SwimLanesApiInterface to
 * DataModule.createFiltersService. get() draws the API interface from apiProvider on each call and
 * delegates. provideSwimLanesRepository is the static form for callers that hold the interface,
 * and a null result from the module is rejected with a NullPointerException.
 */
package app.di.providers;

import app.filters.api.FiltersService;

import com.brilato.android.ui.activities.swimlanes.data.api.SwimLanesApiInterface;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideSwimLanesRepositoryFactory implements Factory<FiltersService> {
  private final DataModule module;

  private final Provider<SwimLanesApiInterface> apiProvider;

  public ProvideSwimLanesRepositoryFactory(DataModule module,
      Provider<SwimLanesApiInterface> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public FiltersService get() {
    return provideSwimLanesRepository(module, apiProvider.get());
  }

  public static ProvideSwimLanesRepositoryFactory create(DataModule module,
      Provider<SwimLanesApiInterface> apiProvider) {
    return new ProvideSwimLanesRepositoryFactory(module, apiProvider);
  }

  public static FiltersService provideSwimLanesRepository(DataModule instance,
      SwimLanesApiInterface api) {
    return Preconditions.checkNotNull(instance.createFiltersService(api), "Cannot return null from a non-@Nullable @Provides method");
  }
}
