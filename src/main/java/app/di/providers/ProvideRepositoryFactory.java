/*
 * Supplies an AddToCartUseCase, not a repository, by passing a CartItemsAdder to
 * DataModule.createAddToCartUseCase. The CartItemsAdder comes from storageProvider on every get().
 * ProvideStorageFactory produces that same CartItemsAdder type from a Context, and a null from the
 * module becomes a NullPointerException.
 */
package app.di.providers;

import cart.CartItemsAdder;

import usecases.AddToCartUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideRepositoryFactory implements Factory<AddToCartUseCase> {
  private final DataModule module;

  private final Provider<CartItemsAdder> storageProvider;

  public ProvideRepositoryFactory(DataModule module, Provider<CartItemsAdder> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public AddToCartUseCase get() {
    return provideRepository(module, storageProvider.get());
  }

  public static ProvideRepositoryFactory create(DataModule module,
      Provider<CartItemsAdder> storageProvider) {
    return new ProvideRepositoryFactory(module, storageProvider);
  }

  public static AddToCartUseCase provideRepository(DataModule instance, CartItemsAdder storage) {
    return Preconditions.checkNotNull(instance.createAddToCartUseCase(storage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
