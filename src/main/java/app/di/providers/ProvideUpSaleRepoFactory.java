package app.di.providers;

import com.brilato.android.ui.activities.upsale.data.api.UpSaleApiInterface;
import com.brilato.android.ui.activities.upsale.domain.repositories.UpSaleRepo;

import javax.inject.Provider;

import sc.c_2;
import sc.f_2;

/**
 * Supplies the UpSaleRepo that DataModule.createUpSaleRepo builds from an UpSaleApiInterface.
 */
public final class ProvideUpSaleRepoFactory implements c_2<UpSaleRepo> {
  private final DataModule module;

  private final Provider<UpSaleApiInterface> apiProvider;

  public ProvideUpSaleRepoFactory(DataModule module,
      Provider<UpSaleApiInterface> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public UpSaleRepo get() {
    // Each get() fetches the API interface and asks the module again; nothing is cached here.
    return provideUpSaleRepo(module, apiProvider.get());
  }

  public static ProvideUpSaleRepoFactory create(DataModule module,
      Provider<UpSaleApiInterface> apiProvider) {
    return new ProvideUpSaleRepoFactory(module, apiProvider);
  }

  public static UpSaleRepo provideUpSaleRepo(DataModule instance,
      UpSaleApiInterface api) {
    return f_2.c(instance.createUpSaleRepo(api), "Cannot return null from a non-@Nullable @Provides method");
  }
}
