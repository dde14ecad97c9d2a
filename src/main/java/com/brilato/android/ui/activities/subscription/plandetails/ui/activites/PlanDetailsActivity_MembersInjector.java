/*
 * Sets an activity's injected fields from two providers stored at construction. The constructor
 * and create only keep the providers. injectMembers reads each provider once per call: the base
 * class helper writes the android injector, and injectPresenter writes the presenter.
 */
package com.brilato.android.ui.activities.subscription.plandetails.ui.activites;

import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

/**
 * Fills PlanDetailsActivity's injected fields. The base activity's android injector is set
 * before the presenter.
 */
public final class PlanDetailsActivity_MembersInjector implements MembersInjector<PlanDetailsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<PlanDetailsPresenter<PlanDetailsView>> presenterProvider;

  public PlanDetailsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PlanDetailsPresenter<PlanDetailsView>> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlanDetailsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PlanDetailsPresenter<PlanDetailsView>> presenterProvider) {
    return new PlanDetailsActivity_MembersInjector(
        androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PlanDetailsActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    // The provider is asked again on every injection, so whether two activities share one
    // presenter depends on how that provider is bound, not on this class.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      PlanDetailsActivity instance, PlanDetailsPresenter<PlanDetailsView> presenter) {
    // This is a direct field write, so the presenter field must be visible from this package. The
    // static form lets other code set it without building an injector.
    instance.presenter = presenter;
  }
}
