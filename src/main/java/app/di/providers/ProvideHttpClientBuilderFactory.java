/*
 * Supplies an OkHttpClient.Builder from CoreModule.createHttpClientBuilder. It feeds the module a
 * Session, a HeaderInterceptor and an Android Context, each drawn from its own provider when get()
 * runs. The static provideHttpClientBuilder takes the three values directly, and a null builder
 * from the module becomes a NullPointerException.
 */
package app.di.providers;

import android.content.Context;

import app.network.HeaderInterceptor;

import javax.inject.Provider;

import app.session.Session;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final CoreModule module;

  private final Provider<Session> sessionProvider;

  /**
   * Supplies the HeaderInterceptor, passed as the module's second argument, not a store.
   */
  private final Provider<HeaderInterceptor> storeProvider;

  private final Provider<Context> contextProvider;

  public ProvideHttpClientBuilderFactory(CoreModule module,
      Provider<Session> sessionProvider, Provider<HeaderInterceptor> storeProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.storeProvider = storeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    // Each of the three providers is read once per get(), in the order session, interceptor,
    // context, before the module is called.
    return provideHttpClientBuilder(module, sessionProvider.get(), storeProvider.get(), contextProvider.get());
  }

  public static ProvideHttpClientBuilderFactory create(CoreModule module,
      Provider<Session> sessionProvider, Provider<HeaderInterceptor> storeProvider,
      Provider<Context> contextProvider) {
    return new ProvideHttpClientBuilderFactory(module, sessionProvider, storeProvider, contextProvider);
  }

  public static OkHttpClient.Builder provideHttpClientBuilder(CoreModule instance,
      Session session, HeaderInterceptor store, Context context) {
    return Preconditions.checkNotNull(instance.createHttpClientBuilder(session, store, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
