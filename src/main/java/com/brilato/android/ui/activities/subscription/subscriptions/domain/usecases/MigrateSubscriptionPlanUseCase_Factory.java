/*
 * Lets Dagger build MigrateSubscriptionPlanUseCase objects from a SubscriptionsRepository and a
 * DualProvider, each taken from its own injected provider at request time. The static create
 * method wraps the providers in a factory, and newMigrateSubscriptionPlanUseCase builds the use
 * case straight from dependencies the caller supplies, without going through providers.
 */
package com.brilato.android.ui.activities.subscription.subscriptions.domain.usecases;

import com.brilato.android.ui.activities.subscription.subscriptions.domain.repositories.SubscriptionsRepository;

import app.providers.DualProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MigrateSubscriptionPlanUseCase_Factory
    implements Factory<MigrateSubscriptionPlanUseCase> {
  /**
   * Both fields hold providers rather than instances, so dependency resolution is deferred until
   * get() is called.
   */
  private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  private final Provider<DualProvider> baseSchedulerProvider;

  public MigrateSubscriptionPlanUseCase_Factory(
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<DualProvider> baseSchedulerProvider) {
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    this.baseSchedulerProvider = baseSchedulerProvider;
  }

  @Override
  public MigrateSubscriptionPlanUseCase get() {
    // A new use case is constructed on every call, with the repository and DualProvider passed in
    // the same order the constructor declares them.
    MigrateSubscriptionPlanUseCase instance =
        new MigrateSubscriptionPlanUseCase(
            subscriptionsRepositoryProvider.get(), baseSchedulerProvider.get());
    return instance;
  }

  public static MigrateSubscriptionPlanUseCase_Factory create(
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<DualProvider> baseSchedulerProvider) {
    return new MigrateSubscriptionPlanUseCase_Factory(
        subscriptionsRepositoryProvider, baseSchedulerProvider);
  }

  /** Proxies {@link MigrateSubscriptionPlanUseCase#MigrateSubscriptionPlanUseCase(SubscriptionsRepository, DualProvider)}. */
  public static MigrateSubscriptionPlanUseCase newMigrateSubscriptionPlanUseCase(
      SubscriptionsRepository subscriptionsRepository, DualProvider baseScheduler) {
    // Bypasses the providers and calls the constructor with arguments the caller already holds.
    return new MigrateSubscriptionPlanUseCase(subscriptionsRepository, baseScheduler);
  }
}
