/*
 * Makes SubscriptionCallback objects that need no inputs. create hands out one shared factory, yet
 * each call to get still constructs a new callback.
 */
package com.brilato.android.ui.activities.subscription.subscriptions.adapter.callbacks;

import dagger.internal.Factory;

public final class SubscriptionCallback_Factory implements Factory<SubscriptionCallback> {
  private static final SubscriptionCallback_Factory INSTANCE = new SubscriptionCallback_Factory();

  @Override
  public SubscriptionCallback get() {
    return newSubscriptionCallback();
  }

  public static SubscriptionCallback_Factory create() {
    return INSTANCE;
  }

  public static SubscriptionCallback newSubscriptionCallback() {
    return new SubscriptionCallback();
  }
}
