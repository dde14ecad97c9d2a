/*
 * Builds UpSaleHelper objects for Dagger. Each get call asks the stored Context provider for a
 * Context and hands it to the static newUpSaleHelper, which calls the UpSaleHelper constructor.
 */
package com.brilato.android.ui.activities.upsale;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UpSaleHelper_Factory implements Factory<UpSaleHelper> {
  private final Provider<Context> contextProvider;

  public UpSaleHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UpSaleHelper get() {
    return newUpSaleHelper(contextProvider.get());
  }

  public static UpSaleHelper_Factory create(Provider<Context> contextProvider) {
    return new UpSaleHelper_Factory(contextProvider);
  }

  public static UpSaleHelper newUpSaleHelper(Context context) {
    return new UpSaleHelper(context);
  }
}
