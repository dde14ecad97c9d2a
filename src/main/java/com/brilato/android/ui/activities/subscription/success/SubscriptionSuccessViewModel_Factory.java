/*
 * Produces SubscriptionSuccessViewModel objects for Dagger from a single PlanDetailsCommon
 * dependency. get() resolves the provider and passes its result to the constructor, create wraps a
 * provider in a factory, and newSubscriptionSuccessViewModel builds the view model from a
 * PlanDetailsCommon the caller already has.
 */
package com.brilato.android.ui.activities.subscription.success;

import com.brilato.android.ui.activities.subscription.plandetails.common.PlanDetailsCommon;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SubscriptionSuccessViewModel_Factory implements Factory<SubscriptionSuccessViewModel> {
  private final Provider<PlanDetailsCommon> commonProvider;

  public SubscriptionSuccessViewModel_Factory(Provider<PlanDetailsCommon> commonProvider) {
    this.commonProvider = commonProvider;
  }

  @Override
  public SubscriptionSuccessViewModel get() {
    // The provider is asked on every call, so each view model is built with whatever
    // PlanDetailsCommon the provider returns at that moment.
    SubscriptionSuccessViewModel instance = new SubscriptionSuccessViewModel(commonProvider.get());
    return instance;
  }

  public static SubscriptionSuccessViewModel_Factory create(
      Provider<PlanDetailsCommon> commonProvider) {
    return new SubscriptionSuccessViewModel_Factory(commonProvider);
  }

  /** Proxies {@link SubscriptionSuccessViewModel#SubscriptionSuccessViewModel(PlanDetailsCommon)}. */
  public static SubscriptionSuccessViewModel newSubscriptionSuccessViewModel(
      PlanDetailsCommon common) {
    return new SubscriptionSuccessViewModel(common);
  }
}
