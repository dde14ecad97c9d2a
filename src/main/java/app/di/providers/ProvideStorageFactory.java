package app.di.providers;

import android.content.Context;

import cart.CartItemsAdder;

import javax.inject.Provider;

import sc.c_2;
import sc.f_2;

/**
 * Supplies the CartItemsAdder that DataModule.createCartItemsAdder builds from the injected
 * Context.
 */
public final class ProvideStorageFactory implements c_2<CartItemsAdder> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public ProvideStorageFactory(DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CartItemsAdder get() {
    // The context is resolved and the module called on every get(); nothing is cached here.
    return provideStorage(module, contextProvider.get());
  }

  public static ProvideStorageFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new ProvideStorageFactory(module, contextProvider);
  }

  public static CartItemsAdder provideStorage(DataModule instance, Context context) {
    return f_2.c(instance.createCartItemsAdder(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
