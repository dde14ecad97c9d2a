/*
 * Contract the up-sale presenter drives: visibility, list display and refresh, plus a Lifecycle
 * that scopes its LiveData observers.
 */
package com.brilato.android.ui.activities.upsale.presenation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.brilato.android.ui.activities.upsale.data.models.Product

interface UpSaleController : LifecycleOwner {
    override fun getLifecycle(): Lifecycle
    fun show()
    fun hide()
    fun showUpSaleItems(it: List<Product>)
    fun refreshItems()
}
