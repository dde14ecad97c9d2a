/*
 * Connects UpSaleViewModel to an UpSaleController. It observes the view model's item list and
 * item-added flag, and it shows or hides the view depending on whether the list is empty. It also
 * forwards load and add-to-cart requests to the view model.
 */
package com.brilato.android.ui.activities.upsale.presenation

import com.brilato.android.BasePresenter
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem
import com.brilato.android.ui.activities.upsale.data.models.Product

class UpSalePresenter : BasePresenter<UpSaleController>() {
    private var upSaleVM: UpSaleViewModel? = null

    fun initPresenter(upSaleVM: UpSaleViewModel) {
        this.upSaleVM = upSaleVM
        setObservers()
    }

    private fun setObservers() {
        // Observers bind only if a view is attached when initPresenter runs; otherwise they are
        // never registered.
        mView?.let { view ->
            upSaleVM?.getUpSaleItems()?.observe(view) {
                if (it == null) {
                    return@observe
                }
                // An empty list hides the view, but the list is still passed on to
                // showUpSaleItems.
                checkEmpty(it)
                mView?.showUpSaleItems(it)
            }
            upSaleVM?.getItemAddedNotifier()?.observe(view) {
                if (it) {
                    mView?.refreshItems()
                }
            }
        }
    }

    private fun checkEmpty(list: List<Product>) {
        if (list.isEmpty()) {
            mView?.hide()
        } else {
            mView?.show()
        }
    }

    fun loadSalesItems(vendorId: String, productIds: List<String>) {
        upSaleVM?.fetchUpSalesItems(vendorId, productIds)
    }

    fun addItemToCart(item: RestaurantDetailsMenuItem) {
        upSaleVM?.addItemToCart(item)
    }
}
