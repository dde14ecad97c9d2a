/*
 * Turns an OkHttpClient.Builder into an OkHttpClient through CoreModule.buildHttpClient. Each
 * get() asks builderProvider for a builder and passes it straight to the module, so the client
 * carries whatever settings that builder holds. A null result from the module is rejected with a
 * NullPointerException.
 */
package app.di.providers;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final CoreModule module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  public ProvideHttpClientFactory(CoreModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideHttpClient(module, builderProvider.get());
  }

  public static ProvideHttpClientFactory create(CoreModule module,
      Provider<OkHttpClient.Builder> builderProvider) {
    return new ProvideHttpClientFactory(module, builderProvider);
  }

  public static OkHttpClient provideHttpClient(CoreModule instance,
      OkHttpClient.Builder builder) {
    return Preconditions.checkNotNull(instance.buildHttpClient(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
