package com.brilato.android.ui.activities.subscription.plandetails.ui.activites;

import androidx.fragment.app.Fragment;

import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

import members.MembersInjector;

import injector.FragmentInjector;

/**
 * Fills PlanDetailsActivity's injected fields. The base activity's two fragment injectors are set
 * before the presenter.
 */
public final class PlanDetailsActivity_MembersInjector implements MembersInjector<PlanDetailsActivity> {
  private final Provider<FragmentInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<FragmentInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<PlanDetailsPresenter<PlanDetailsView>> presenterProvider;

  public PlanDetailsActivity_MembersInjector(
      Provider<FragmentInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<FragmentInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<PlanDetailsPresenter<PlanDetailsView>> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlanDetailsActivity> create(
      Provider<FragmentInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<FragmentInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<PlanDetailsPresenter<PlanDetailsView>> presenterProvider) {
    return new PlanDetailsActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  /**
   * Each provider is asked once per call. Injecting the same activity twice replaces all three
   * fields with whatever the providers return at that time.
   */
  @Override
  public void injectMembers(PlanDetailsActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly, so presenter in PlanDetailsActivity cannot be private. It can be
   * called alone, without setting the fragment injectors.
   */
  public static void injectPresenter(
      PlanDetailsActivity instance, PlanDetailsPresenter<PlanDetailsView> presenter) {
    instance.presenter = presenter;
  }
}
