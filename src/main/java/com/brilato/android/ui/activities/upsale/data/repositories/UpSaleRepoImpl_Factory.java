/*
 * Builds UpSaleRepoImpl objects for Dagger. Each get call takes an UpSaleApiInterface from the
 * stored provider and passes it through newUpSaleRepoImpl to the constructor.
 */
package com.brilato.android.ui.activities.upsale.data.repositories;

import com.brilato.android.ui.activities.upsale.data.api.UpSaleApiInterface;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UpSaleRepoImpl_Factory implements Factory<UpSaleRepoImpl> {
  private final Provider<UpSaleApiInterface> upSaleApiInterfaceProvider;

  public UpSaleRepoImpl_Factory(Provider<UpSaleApiInterface> upSaleApiInterfaceProvider) {
    this.upSaleApiInterfaceProvider = upSaleApiInterfaceProvider;
  }

  @Override
  public UpSaleRepoImpl get() {
    // The factory keeps no instance of its own. Whether repeated calls share one
    // UpSaleApiInterface depends on the provider passed to create.
    return newUpSaleRepoImpl(upSaleApiInterfaceProvider.get());
  }

  public static UpSaleRepoImpl_Factory create(
      Provider<UpSaleApiInterface> upSaleApiInterfaceProvider) {
    return new UpSaleRepoImpl_Factory(upSaleApiInterfaceProvider);
  }

  public static UpSaleRepoImpl newUpSaleRepoImpl(UpSaleApiInterface upSaleApiInterface) {
    return new UpSaleRepoImpl(upSaleApiInterface);
  }
}
