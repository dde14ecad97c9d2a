package app.di.providers;

import android.content.Context;

import app.network.HeaderInterceptor;

import javax.inject.Provider;

import sc.c_2;
import sc.f_2;

/**
 * Supplies the HeaderInterceptor that CoreModule.createHeaderInterceptor builds from the injected
 * Context.
 */
public final class ProvideLocalStoreFactory implements c_2<HeaderInterceptor> {
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  public ProvideLocalStoreFactory(CoreModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public HeaderInterceptor get() {
    // The context is fetched and the module called on every get(); nothing is cached here.
    return provideLocalStore(module, contextProvider.get());
  }

  public static ProvideLocalStoreFactory create(CoreModule module,
      Provider<Context> contextProvider) {
    return new ProvideLocalStoreFactory(module, contextProvider);
  }

  public static HeaderInterceptor provideLocalStore(CoreModule instance, Context context) {
    return f_2.c(instance.createHeaderInterceptor(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
