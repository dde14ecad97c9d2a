/*
 * Shows the offline offers list. onCreate asks BlackBenefitsData to fetch the offers, and that
 * class calls back into showOfflineOffers with the result. That method then hides the loading
 * indicator and shows either the filled list or the empty layout. The activity acts as both the
 * callback interface and the Context for the data class.
 */
package com.brilato.android.ui.activities.subscription.blackbenefits

import android.os.Bundle
import android.view.View

import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import app.extensions.hide
import app.extensions.show

import com.brilato.android.data.models.offlinebenefits.offlineoffers.OfflineOffersItem
import com.brilato.android.ui.activities.BaseActivity
import com.brilato.android.ui.activities.subscription.blackbenefits.adapter.OfflineOffersAdapter
import com.brilato.android.ui.activities.subscription.blackbenefits.data.BlackBenefitsData
import com.brilato.android.ui.activities.subscription.blackbenefits.interfaces.BlackBenefitsInterface
import com.brilato.android.ui.base.arch.ArchViewUtils
import com.brilato.qatar.R

class BlackBenefitsActivity : BaseActivity(), BlackBenefitsInterface {

    /**
     * Created on first use, which happens in onCreate after super.onCreate. This is passed twice,
     * once as the callback and once as the Context.
     */
    val blackBenefitsData: BlackBenefitsData by lazy {
        BlackBenefitsData(this@BlackBenefitsActivity, this@BlackBenefitsActivity)
    }

    override fun setLayoutID(): Int {
        return R.layout.activity_black_benefits
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        blackBenefitsData.getOfflineOffers()
    }

    @OnClick(R.id.ivBack)
    fun setBackAction() {
        onBackPressed()
    }

    override fun showOfflineOffers(offlineCategoriesItems: ArrayList<OfflineOffersItem>) {

        if (offlineCategoriesItems.size > 0) {
            findViewById<View>(R.id.emptyLayout).hide()
            // Seen as a View so the hide() extension runs instead of the progress bar's own delayed hide()
            (findViewById<ContentLoadingProgressBar>(R.id.offersLoading) as View).hide()

            findViewById<RecyclerView>(R.id.OfflineOffersRecycler).show()
            // submitList runs inside apply before the adapter is attached, so offersItems is
            // already set when the RecyclerView first calls getItemCount. The adapter never reads
            // the list passed to its constructor.
            findViewById<RecyclerView>(R.id.OfflineOffersRecycler).adapter = OfflineOffersAdapter(offlineCategoriesItems, this@BlackBenefitsActivity).apply {
                submitList(offlineCategoriesItems)
            }

        } else {
            findViewById<View>(R.id.emptyLayout).show()
            (findViewById<ContentLoadingProgressBar>(R.id.offersLoading) as View).hide()

            findViewById<RecyclerView>(R.id.OfflineOffersRecycler).show()

        }
    }

    override fun showGenericError() {
        ArchViewUtils.prepareView(this)
    }
}
