/*
 * Dagger factory for AddItemToCartUseCase. get() asks both providers again on every call, so each
 * call returns a new use case, and create() is the static way to wrap the two providers.
 */
package cart.ui;

import app.providers.DualProvider;
import usecases.AddToCartUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Each get() builds a new AddItemToCartUseCase, taking the cart use case and the schedulers from
 * the providers at that moment.
 */
public final class AddItemToCartUseCaseFactory implements Factory<AddItemToCartUseCase> {
  private final Provider<AddToCartUseCase> cartRepositoryProvider;

  private final Provider<DualProvider> schedulerProvider;

  public AddItemToCartUseCaseFactory(Provider<AddToCartUseCase> cartRepositoryProvider,
      Provider<DualProvider> schedulerProvider) {
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public AddItemToCartUseCase get() {
    // Order matters: the cart use case is the first constructor argument and the scheduler
    // provider is the second.
    return new AddItemToCartUseCase(cartRepositoryProvider.get(), schedulerProvider.get());
  }

  public static AddItemToCartUseCaseFactory create(Provider<AddToCartUseCase> cartRepositoryProvider,
      Provider<DualProvider> schedulerProvider) {
    return new AddItemToCartUseCaseFactory(cartRepositoryProvider, schedulerProvider);
  }
}
