/*
 * Builds SubscriptionsViewModel objects for Dagger from two use cases: one for fetching
 * subscription plans and one for migrating a plan. get() asks each provider for its use case and
 * passes both to the view model constructor. The static create method wraps the two providers in a
 * factory, and newSubscriptionsViewModel takes ready use cases under the names gspuc and mspuc.
 */
package com.brilato.android.ui.activities.subscription.subscriptions.vm;

import com.brilato.android.ui.activities.subscription.subscriptions.domain.usecases.GetSubscriptionsPlansUseCase;
import com.brilato.android.ui.activities.subscription.subscriptions.domain.usecases.MigrateSubscriptionPlanUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SubscriptionsViewModel_Factory implements Factory<SubscriptionsViewModel> {
  /**
   * The two use cases are held as providers, so they are resolved only when a view model is
   * requested.
   */
  private final Provider<GetSubscriptionsPlansUseCase> getSubscriptionsPlansUseCaseProvider;

  private final Provider<MigrateSubscriptionPlanUseCase> migrateSubscriptionPlanUseCaseProvider;

  public SubscriptionsViewModel_Factory(
      Provider<GetSubscriptionsPlansUseCase> getSubscriptionsPlansUseCaseProvider,
      Provider<MigrateSubscriptionPlanUseCase> migrateSubscriptionPlanUseCaseProvider) {
    this.getSubscriptionsPlansUseCaseProvider = getSubscriptionsPlansUseCaseProvider;
    this.migrateSubscriptionPlanUseCaseProvider = migrateSubscriptionPlanUseCaseProvider;
  }

  @Override
  public SubscriptionsViewModel get() {
    // Argument order matters: the plans use case goes first and the migration use case second, as
    // the constructor declares.
    SubscriptionsViewModel instance =
        new SubscriptionsViewModel(
            getSubscriptionsPlansUseCaseProvider.get(), migrateSubscriptionPlanUseCaseProvider.get());
    return instance;
  }

  public static SubscriptionsViewModel_Factory create(
      Provider<GetSubscriptionsPlansUseCase> getSubscriptionsPlansUseCaseProvider,
      Provider<MigrateSubscriptionPlanUseCase> migrateSubscriptionPlanUseCaseProvider) {
    return new SubscriptionsViewModel_Factory(
        getSubscriptionsPlansUseCaseProvider, migrateSubscriptionPlanUseCaseProvider);
  }

  /** Proxies {@link SubscriptionsViewModel#SubscriptionsViewModel(GetSubscriptionsPlansUseCase, MigrateSubscriptionPlanUseCase)}. */
  public static SubscriptionsViewModel newSubscriptionsViewModel(
      GetSubscriptionsPlansUseCase gspuc, MigrateSubscriptionPlanUseCase mspuc) {
    // Passes gspuc and mspuc unchanged to the view model constructor.
    return new SubscriptionsViewModel(gspuc, mspuc);
  }
}
