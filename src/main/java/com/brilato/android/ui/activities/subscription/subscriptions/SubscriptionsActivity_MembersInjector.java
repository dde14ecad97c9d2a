/*
 * Fills a subscriptions activity's fields from four providers stored at construction. create and
 * the constructor only keep the providers. injectMembers then reads each one in turn and hands the
 * value to a static setter, starting with the base class helper for the android injector. The
 * static setters can also be called on their own, for example to set just the adapter, without
 * building this injector.
 */
package com.brilato.android.ui.activities.subscription.subscriptions;

import com.brilato.android.ui.activities.subscription.subscriptions.adapter.SubscriptionsAdapter;

import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

import viewmodel.ProviderViewModelFactory;

/**
 * Fills SubscriptionsActivity's injected fields. The base activity's android injector comes
 * first, then the adapter, the view model factory and the presenter, each read from its provider
 * at call time.
 */
public final class SubscriptionsActivity_MembersInjector implements MembersInjector<SubscriptionsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SubscriptionsAdapter> subscriptionsAdapterProvider;

  private final Provider<ProviderViewModelFactory> factoryProvider;

  /**
   * The provider is typed by SubscriptionsView, which matches the field that
   * injectSubscriptionsPresenter writes.
   */
  private final Provider<SubscriptionsPresenter<SubscriptionsView>>
     subscriptionsPresenterProvider;

  public SubscriptionsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SubscriptionsAdapter> subscriptionsAdapterProvider,
      Provider<ProviderViewModelFactory> factoryProvider,
      Provider<SubscriptionsPresenter<SubscriptionsView>>
         subscriptionsPresenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.subscriptionsAdapterProvider = subscriptionsAdapterProvider;
    this.factoryProvider = factoryProvider;
    this.subscriptionsPresenterProvider = subscriptionsPresenterProvider;
  }

  public static MembersInjector<SubscriptionsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SubscriptionsAdapter> subscriptionsAdapterProvider,
      Provider<ProviderViewModelFactory> factoryProvider,
      Provider<SubscriptionsPresenter<SubscriptionsView>>
             subscriptionsPresenterProvider) {
    return new SubscriptionsActivity_MembersInjector(
        androidInjectorProvider,
        subscriptionsAdapterProvider,
        factoryProvider,
        subscriptionsPresenterProvider);
  }

  /**
   * Injecting the same activity again overwrites all four fields. Nothing here checks for an
   * existing value or for a null from a provider.
   */
  @Override
  public void injectMembers(SubscriptionsActivity instance) {
    // The providers are read in this order, so any side effects of building the adapter happen
    // before the view model factory and the presenter are built.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    injectSubscriptionsAdapter(instance, subscriptionsAdapterProvider.get());
    injectFactory(instance, factoryProvider.get());
    injectSubscriptionsPresenter(instance, subscriptionsPresenterProvider.get());
  }

  public static void injectSubscriptionsAdapter(
      SubscriptionsActivity instance, SubscriptionsAdapter subscriptionsAdapter) {
    // This is a plain field assignment, and a null argument is stored as it is.
    instance.subscriptionsAdapter = subscriptionsAdapter;
  }

  public static void injectFactory(
      SubscriptionsActivity instance, ProviderViewModelFactory factory) {
    // Writes the view model factory field, which injectMembers sets between the adapter and the
    // presenter.
    instance.factory = factory;
  }

  public static void injectSubscriptionsPresenter(
      SubscriptionsActivity instance,
      SubscriptionsPresenter<SubscriptionsView>
                    subscriptionsPresenter) {
    // This is the last write in injectMembers, so the presenter is the final field set once
    // injection has finished.
    instance.subscriptionsPresenter = subscriptionsPresenter;
  }
}
