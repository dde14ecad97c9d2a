/*
 * Builds SubscriptionsMvpPresenter objects for dagger's Factory interface from a single
 * PlanDetailsCommon provider. get reads the provider on every call and passes the value to
 * newSubscriptionsMvpPresenter, which runs the constructor.
 */
package com.brilato.android.ui.activities.subscription.subscriptions;

import com.brilato.android.ui.activities.subscription.plandetails.common.PlanDetailsCommon;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SubscriptionsMvpPresenter_Factory<V extends SubscriptionsView>
    implements Factory<SubscriptionsMvpPresenter<V>> {
  private final Provider<PlanDetailsCommon> planDetailsCommonProvider;

  public SubscriptionsMvpPresenter_Factory(
          Provider<PlanDetailsCommon> planDetailsCommonProvider) {
    this.planDetailsCommonProvider = planDetailsCommonProvider;
  }

  @Override
  public SubscriptionsMvpPresenter<V> get() {
    return newSubscriptionsMvpPresenter(planDetailsCommonProvider.get());
  }

  /**
   * This presenter takes only a PlanDetailsCommon, whereas the plan details presenter factory also
   * passes a Context.
   */
  public static <V extends SubscriptionsView> SubscriptionsMvpPresenter_Factory<V>
     create(
          Provider<PlanDetailsCommon> planDetailsCommonProvider) {
    return new SubscriptionsMvpPresenter_Factory<V>(planDetailsCommonProvider);
  }

  public static <V extends SubscriptionsView> SubscriptionsMvpPresenter<V>
     newSubscriptionsMvpPresenter(
              PlanDetailsCommon planDetailsCommon) {
    return new SubscriptionsMvpPresenter<V>(planDetailsCommon);
  }
}
