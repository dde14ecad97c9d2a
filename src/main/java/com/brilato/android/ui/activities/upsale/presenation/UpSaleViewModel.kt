/*
 * Holds up-sale state for the presenter: the fetched products and an item-added flag are kept in
 * LiveData. Requests go through the use cases, and every subscription is added to
 * compositeDisposable. A failed fetch posts an empty list. A successful add removes the product
 * from the list and then raises the flag.
 */
package com.brilato.android.ui.activities.upsale.presenation

import androidx.lifecycle.MutableLiveData
import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.data.models.base.Failure
import com.brilato.android.data.models.base.Success
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem
import com.brilato.android.ui.activities.upsale.UpSaleHelper
import com.brilato.android.ui.activities.upsale.data.models.Product
import com.brilato.android.ui.activities.upsale.data.models.UpSaleResponse
import com.brilato.android.ui.activities.upsale.domain.usecases.FetchUpSalesUseCase
import com.brilato.android.ui.base.arch.BaseViewModel
import cart.ui.AddItemToCartUseCase
import javax.inject.Inject

class UpSaleViewModel @Inject constructor(
    private val fetchUpSalesUseCase: FetchUpSalesUseCase,
    private val upSaleHelper: UpSaleHelper,
    private val addItemToCartUseCase: AddItemToCartUseCase
) : BaseViewModel() {
    private val upSaleItems: MutableLiveData<List<Product>> = MutableLiveData<List<Product>>()
    private val itemAddedNotifier: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    fun getItemAddedNotifier(): MutableLiveData<Boolean> {
        return itemAddedNotifier
    }

    fun getUpSaleItems(): MutableLiveData<List<Product>> {
        return upSaleItems
    }

    fun fetchUpSalesItems(vendorId: String, productsIds: List<String>) {
        compositeDisposable.add(
            fetchUpSalesUseCase.fetchUpSales(
                upSaleHelper.createUpSalePayload(
                    vendorId,
                    productsIds
                )
            ).subscribe({
                handleResult(it)
            }, {
                it.printStackTrace()
                // A stream error is handled like a Failure result: an empty list is posted, which
                // the presenter turns into a hide() call.
                upSaleItems.postValue(emptyList())
            })
        )
    }

    private fun handleResult(it: ApiResult<UpSaleResponse>) {
        when (it) {
            is Success -> {
                upSaleItems.postValue(it.data.products)
            }
            is Failure -> {
                upSaleItems.postValue(emptyList())
            }
        }
    }

    fun addItemToCart(item: RestaurantDetailsMenuItem) {
        compositeDisposable.add(
            addItemToCartUseCase.addItemToCart(item)
                .subscribe({
                    // Only a successful add changes the list; an error is just printed.
                    removeItemFromUpSaleAndRefresh(item.id)
                }, {
                    it.printStackTrace()
                })
        )
    }

    // Drops the added item from the offered list and signals a refresh
    private fun removeItemFromUpSaleAndRefresh(itemId: String) {
        (upSaleItems.value?.filterNotTo(ArrayList(), { it.id == itemId }))?.let {
            // Every product with a matching id is dropped. For example, ids [a, b, a] with itemId
            // a give [b]. If no list has been set yet, nothing is posted and no refresh fires.
            upSaleItems.postValue(it)
            // The flag is posted after the new list, and the presenter responds to true by calling
            // refreshItems.
            itemAddedNotifier.postValue(true)
        }
    }
}
