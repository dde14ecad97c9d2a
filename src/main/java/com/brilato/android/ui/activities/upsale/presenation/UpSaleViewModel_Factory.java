/*
 * Builds UpSaleViewModel objects for Dagger. Three providers supply the view model's dependencies:
 * the fetch use case, the UpSaleHelper and the add-to-cart use case. Each get call resolves all
 * three afresh and passes them, in that order, through newUpSaleViewModel to the constructor.
 */
package com.brilato.android.ui.activities.upsale.presenation;

import com.brilato.android.ui.activities.upsale.UpSaleHelper;
import com.brilato.android.ui.activities.upsale.domain.usecases.FetchUpSalesUseCase;

import cart.ui.AddItemToCartUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UpSaleViewModel_Factory implements Factory<UpSaleViewModel> {
  private final Provider<FetchUpSalesUseCase> fetchUpSalesUseCaseProvider;

  private final Provider<UpSaleHelper> upSaleHelperProvider;

  private final Provider<AddItemToCartUseCase> addItemToCartUseCaseProvider;

  public UpSaleViewModel_Factory(
      Provider<FetchUpSalesUseCase> fetchUpSalesUseCaseProvider,
      Provider<UpSaleHelper> upSaleHelperProvider,
      Provider<AddItemToCartUseCase> addItemToCartUseCaseProvider) {
    this.fetchUpSalesUseCaseProvider = fetchUpSalesUseCaseProvider;
    this.upSaleHelperProvider = upSaleHelperProvider;
    this.addItemToCartUseCaseProvider = addItemToCartUseCaseProvider;
  }

  @Override
  public UpSaleViewModel get() {
    // The three values are resolved in argument order on every call, so a provider that builds a
    // new object each time yields a new dependency set per view model.
    return newUpSaleViewModel(fetchUpSalesUseCaseProvider.get(), upSaleHelperProvider.get(), addItemToCartUseCaseProvider.get());
  }

  public static UpSaleViewModel_Factory create(
      Provider<FetchUpSalesUseCase> fetchUpSalesUseCaseProvider,
      Provider<UpSaleHelper> upSaleHelperProvider,
      Provider<AddItemToCartUseCase> addItemToCartUseCaseProvider) {
    return new UpSaleViewModel_Factory(fetchUpSalesUseCaseProvider, upSaleHelperProvider, addItemToCartUseCaseProvider);
  }

  /**
   * This static route lets callers that already hold the three dependencies build a view model
   * without going through any providers.
   */
  public static UpSaleViewModel newUpSaleViewModel(FetchUpSalesUseCase fetchUpSalesUseCase,
      UpSaleHelper upSaleHelper, AddItemToCartUseCase addItemToCartUseCase) {
    return new UpSaleViewModel(fetchUpSalesUseCase, upSaleHelper, addItemToCartUseCase);
  }
}
