/*
 * Implemented by a screen that receives the list of offline offers to display.
 */
package com.brilato.android.ui.activities.subscription.blackbenefits.interfaces

import com.brilato.android.data.models.offlinebenefits.offlineoffers.OfflineOffersItem

interface BlackBenefitsInterface {
    fun showOfflineOffers(offlineCategoriesItems: ArrayList<OfflineOffersItem>)
}
