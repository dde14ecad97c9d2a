/*
 * Builds SubscriptionsAdapter objects for dagger's Factory interface. Each one gets the
 * SubscriptionCallback that the stored provider returns at the moment get runs.
 */
package com.brilato.android.ui.activities.subscription.subscriptions.adapter;

import com.brilato.android.ui.activities.subscription.subscriptions.adapter.callbacks.SubscriptionCallback;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SubscriptionsAdapter_Factory implements Factory<SubscriptionsAdapter> {
  private final Provider<SubscriptionCallback> subscriptionCallbackProvider;

  public SubscriptionsAdapter_Factory(Provider<SubscriptionCallback> subscriptionCallbackProvider) {
    this.subscriptionCallbackProvider = subscriptionCallbackProvider;
  }

  @Override
  public SubscriptionsAdapter get() {
    return newSubscriptionsAdapter(subscriptionCallbackProvider.get());
  }

  public static SubscriptionsAdapter_Factory create(
      Provider<SubscriptionCallback> subscriptionCallbackProvider) {
    return new SubscriptionsAdapter_Factory(subscriptionCallbackProvider);
  }

  public static SubscriptionsAdapter newSubscriptionsAdapter(
      SubscriptionCallback subscriptionCallback) {
    // The callback is passed straight to the constructor, and a null from the provider is not
    // checked here.
    return new SubscriptionsAdapter(subscriptionCallback);
  }
}
