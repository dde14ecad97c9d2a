/*
 * Each get() draws the client first and then the base URL from their providers and passes both to
 * the module. The static provideRetrofit does the same work for callers that already hold both
 * values.
 */
package app.di.providers;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Retrofit that CoreModule.createApiClient builds from the OkHttpClient and a base
 * URL string.
 */
public final class ProvideRetrofitFactory implements Factory<Retrofit> {
  private final CoreModule module;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * Resolved again on each get(), so the URL given to the module is whatever this provider returns
   * at that moment.
   */
  private final Provider<String> baseUrlProvider;

  public ProvideRetrofitFactory(CoreModule module, Provider<OkHttpClient> clientProvider,
      Provider<String> baseUrlProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, clientProvider.get(), baseUrlProvider.get());
  }

  public static ProvideRetrofitFactory create(CoreModule module,
      Provider<OkHttpClient> clientProvider, Provider<String> baseUrlProvider) {
    return new ProvideRetrofitFactory(module, clientProvider, baseUrlProvider);
  }

  public static Retrofit provideRetrofit(CoreModule instance, OkHttpClient client,
      String baseUrl) {
    // A null from createApiClient makes checkNotNull throw a NullPointerException with this
    // message instead of returning.
    return Preconditions.checkNotNull(instance.createApiClient(client, baseUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
