/*
 * Builds PlanDetailsMvpPresenter objects for dagger's Factory interface from a Context provider
 * and a PlanDetailsCommon provider. get reads both providers on each call and passes the results
 * to newPlanDetailsMvpPresenter, which calls the constructor. create is a static wrapper around
 * the constructor.
 */
package com.brilato.android.ui.activities.subscription.plandetails.ui.activites;

import android.content.Context;

import com.brilato.android.ui.activities.subscription.plandetails.common.PlanDetailsCommon;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PlanDetailsMvpPresenter_Factory<V extends PlanDetailsView>
    implements Factory<PlanDetailsMvpPresenter<V>> {
  private final Provider<Context> contextProvider;

  private final Provider<PlanDetailsCommon> planDetailsCommonProvider;

  public PlanDetailsMvpPresenter_Factory(
      Provider<Context> contextProvider, Provider<PlanDetailsCommon> planDetailsCommonProvider) {
    this.contextProvider = contextProvider;
    this.planDetailsCommonProvider = planDetailsCommonProvider;
  }

  @Override
  public PlanDetailsMvpPresenter<V> get() {
    return newPlanDetailsMvpPresenter(contextProvider.get(), planDetailsCommonProvider.get());
  }

  /**
   * Only the caller's target type fixes V. The factory keeps nothing that depends on it.
   */
  public static <V extends PlanDetailsView> PlanDetailsMvpPresenter_Factory<V> create(
          Provider<Context> contextProvider,
          Provider<PlanDetailsCommon> planDetailsCommonProvider) {
    return new PlanDetailsMvpPresenter_Factory<V>(contextProvider, planDetailsCommonProvider);
  }

  public static <V extends PlanDetailsView> PlanDetailsMvpPresenter<V>
     newPlanDetailsMvpPresenter(
            Context context, PlanDetailsCommon planDetailsCommon) {
    return new PlanDetailsMvpPresenter<V>(context, planDetailsCommon);
  }
}
