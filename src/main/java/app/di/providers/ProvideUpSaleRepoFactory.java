/*
 * Supplies an UpSaleRepo by passing an UpSaleApiInterface to DataModule.createUpSaleRepo. get()
 * draws the interface from apiProvider on every call and delegates. provideUpSaleRepo does the
 * same for a caller that already holds one, and both throw a NullPointerException with the shown
 * message if the module returns null.
 */
package app.di.providers;

import com.brilato.android.ui.activities.upsale.data.api.UpSaleApiInterface;
import com.brilato.android.ui.activities.upsale.domain.repositories.UpSaleRepo;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideUpSaleRepoFactory implements Factory<UpSaleRepo> {
  private final DataModule module;

  private final Provider<UpSaleApiInterface> apiProvider;

  public ProvideUpSaleRepoFactory(DataModule module,
      Provider<UpSaleApiInterface> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public UpSaleRepo get() {
    return provideUpSaleRepo(module, apiProvider.get());
  }

  public static ProvideUpSaleRepoFactory create(DataModule module,
      Provider<UpSaleApiInterface> apiProvider) {
    return new ProvideUpSaleRepoFactory(module, apiProvider);
  }

  public static UpSaleRepo provideUpSaleRepo(DataModule instance,
      UpSaleApiInterface api) {
    return Preconditions.checkNotNull(instance.createUpSaleRepo(api), "Cannot return null from a non-@Nullable @Provides method");
  }
}
