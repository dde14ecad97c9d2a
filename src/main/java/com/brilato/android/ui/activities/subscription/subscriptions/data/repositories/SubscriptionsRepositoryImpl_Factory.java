/*
 * Builds SubscriptionsRepositoryImpl objects for dagger's Factory interface from a provider of
 * SubscriptionsPlansApiInterface. get reads the provider and passes the API object to
 * newSubscriptionsRepositoryImpl, which calls the constructor.
 */
package com.brilato.android.ui.activities.subscription.subscriptions.data.repositories;

import com.brilato.android.ui.activities.subscription.subscriptions.data.api.SubscriptionsPlansApiInterface;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SubscriptionsRepositoryImpl_Factory
    implements Factory<SubscriptionsRepositoryImpl> {
  private final Provider<SubscriptionsPlansApiInterface> subscriptionsPlansApiInterfaceProvider;

  /**
   * The constructor only stores the provider, and no API object is requested until get is called.
   */
  public SubscriptionsRepositoryImpl_Factory(
      Provider<SubscriptionsPlansApiInterface> subscriptionsPlansApiInterfaceProvider) {
    this.subscriptionsPlansApiInterfaceProvider = subscriptionsPlansApiInterfaceProvider;
  }

  @Override
  public SubscriptionsRepositoryImpl get() {
    // A new repository is created on every call to get, even if the provider keeps returning the
    // same API object.
    return newSubscriptionsRepositoryImpl(subscriptionsPlansApiInterfaceProvider.get());
  }

  public static SubscriptionsRepositoryImpl_Factory create(
      Provider<SubscriptionsPlansApiInterface> subscriptionsPlansApiInterfaceProvider) {
    return new SubscriptionsRepositoryImpl_Factory(subscriptionsPlansApiInterfaceProvider);
  }

  public static SubscriptionsRepositoryImpl newSubscriptionsRepositoryImpl(
      SubscriptionsPlansApiInterface subscriptionsPlansApiInterface) {
    return new SubscriptionsRepositoryImpl(subscriptionsPlansApiInterface);
  }
}
