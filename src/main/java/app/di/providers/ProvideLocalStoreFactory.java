/*
 * Supplies a HeaderInterceptor made by CoreModule.createHeaderInterceptor from an Android Context,
 * although the class and method names speak of a local store. get() resolves the Context on each
 * call, and provideLocalStore lets a caller that already holds a Context skip the provider.
 */
package app.di.providers;

import android.content.Context;

import app.network.HeaderInterceptor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideLocalStoreFactory implements Factory<HeaderInterceptor> {
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  public ProvideLocalStoreFactory(CoreModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public HeaderInterceptor get() {
    return provideLocalStore(module, contextProvider.get());
  }

  public static ProvideLocalStoreFactory create(CoreModule module,
      Provider<Context> contextProvider) {
    return new ProvideLocalStoreFactory(module, contextProvider);
  }

  public static HeaderInterceptor provideLocalStore(CoreModule instance, Context context) {
    return Preconditions.checkNotNull(instance.createHeaderInterceptor(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
