/*
 * Supplies a CartItemsAdder made by DataModule.createCartItemsAdder from an Android Context. get()
 * fetches the Context from contextProvider each time and delegates. provideStorage is the static
 * form for callers holding a Context, and a null from the module is turned into a
 * NullPointerException rather than returned.
 */
package app.di.providers;

import android.content.Context;

import cart.CartItemsAdder;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideStorageFactory implements Factory<CartItemsAdder> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public ProvideStorageFactory(DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CartItemsAdder get() {
    return provideStorage(module, contextProvider.get());
  }

  public static ProvideStorageFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new ProvideStorageFactory(module, contextProvider);
  }

  public static CartItemsAdder provideStorage(DataModule instance, Context context) {
    return Preconditions.checkNotNull(instance.createCartItemsAdder(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
