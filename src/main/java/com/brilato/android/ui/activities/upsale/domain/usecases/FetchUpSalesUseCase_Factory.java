/*
 * Builds FetchUpSalesUseCase objects for Dagger from two providers, one for the UpSaleRepo and one
 * for the DualProvider. Each get call pulls one value from each provider and passes both through
 * newFetchUpSalesUseCase to the constructor.
 */
package com.brilato.android.ui.activities.upsale.domain.usecases;

import com.brilato.android.ui.activities.upsale.domain.repositories.UpSaleRepo;

import app.providers.DualProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FetchUpSalesUseCase_Factory implements Factory<FetchUpSalesUseCase> {
  private final Provider<UpSaleRepo> upSaleRepoProvider;

  private final Provider<DualProvider> schedulerProvider;

  public FetchUpSalesUseCase_Factory(Provider<UpSaleRepo> upSaleRepoProvider,
      Provider<DualProvider> schedulerProvider) {
    this.upSaleRepoProvider = upSaleRepoProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public FetchUpSalesUseCase get() {
    // The two values are passed in constructor order, repository first and then the DualProvider.
    // Swapping the providers in create would not compile because their type arguments differ.
    return newFetchUpSalesUseCase(upSaleRepoProvider.get(), schedulerProvider.get());
  }

  public static FetchUpSalesUseCase_Factory create(Provider<UpSaleRepo> upSaleRepoProvider,
      Provider<DualProvider> schedulerProvider) {
    return new FetchUpSalesUseCase_Factory(upSaleRepoProvider, schedulerProvider);
  }

  public static FetchUpSalesUseCase newFetchUpSalesUseCase(UpSaleRepo upSaleRepo,
      DualProvider dualProvider) {
    return new FetchUpSalesUseCase(upSaleRepo, dualProvider);
  }
}
