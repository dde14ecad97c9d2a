/*
 * Supplies GetSubscriptionsPlansUseCase objects to Dagger by taking a SubscriptionsRepository and
 * a DualProvider from two injected providers and passing them to the use case constructor. The
 * static create method wraps the two providers in a factory, while newGetSubscriptionsPlansUseCase
 * skips providers altogether and builds the use case from dependencies the caller already holds.
 */
package com.brilato.android.ui.activities.subscription.subscriptions.domain.usecases;

import com.brilato.android.ui.activities.subscription.subscriptions.domain.repositories.SubscriptionsRepository;

import app.providers.DualProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetSubscriptionsPlansUseCase_Factory implements Factory<GetSubscriptionsPlansUseCase> {
  /**
   * Providers are kept instead of resolved values, so both dependencies are looked up only when
   * get() runs, not when the factory is built.
   */
  private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  private final Provider<DualProvider> baseSchedulerProvider;

  public GetSubscriptionsPlansUseCase_Factory(
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<DualProvider> baseSchedulerProvider) {
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    this.baseSchedulerProvider = baseSchedulerProvider;
  }

  @Override
  public GetSubscriptionsPlansUseCase get() {
    // Each call constructs a new use case; the repository is fetched first and the DualProvider
    // second, in the constructor's parameter order.
    GetSubscriptionsPlansUseCase instance =
        new GetSubscriptionsPlansUseCase(
            subscriptionsRepositoryProvider.get(), baseSchedulerProvider.get());
    return instance;
  }

  public static GetSubscriptionsPlansUseCase_Factory create(
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<DualProvider> baseSchedulerProvider) {
    return new GetSubscriptionsPlansUseCase_Factory(
        subscriptionsRepositoryProvider, baseSchedulerProvider);
  }

  /** Proxies {@link GetSubscriptionsPlansUseCase#GetSubscriptionsPlansUseCase(SubscriptionsRepository, DualProvider)}. */
  public static GetSubscriptionsPlansUseCase newGetSubscriptionsPlansUseCase(
      SubscriptionsRepository subscriptionsRepository, DualProvider baseScheduler) {
    // Builds the use case directly from the given arguments, with no provider lookup.
    return new GetSubscriptionsPlansUseCase(subscriptionsRepository, baseScheduler);
  }
}
