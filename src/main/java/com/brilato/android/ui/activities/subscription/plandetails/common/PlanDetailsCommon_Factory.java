/*
 * Builds PlanDetailsCommon objects for dagger's Factory interface, taking the Context from a
 * provider stored at construction. Both get and the static newPlanDetailsCommon end in the same
 * constructor call.
 */
package com.brilato.android.ui.activities.subscription.plandetails.common;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PlanDetailsCommon_Factory implements Factory<PlanDetailsCommon> {
  private final Provider<Context> contextProvider;

  public PlanDetailsCommon_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PlanDetailsCommon get() {
    // The provider is read again on each call, and newPlanDetailsCommon then constructs a new
    // object, so no instance is reused here.
    return newPlanDetailsCommon(contextProvider.get());
  }

  public static PlanDetailsCommon_Factory create(Provider<Context> contextProvider) {
    return new PlanDetailsCommon_Factory(contextProvider);
  }

  public static PlanDetailsCommon newPlanDetailsCommon(Context context) {
    return new PlanDetailsCommon(context);
  }
}
