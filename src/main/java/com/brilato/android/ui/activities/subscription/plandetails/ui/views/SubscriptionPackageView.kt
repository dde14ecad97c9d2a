/*
 * Renders a limited subscription package. The layout is inflated at construction, and then setData
 * fills it from two sources. The plan supplies the localized title, price and billing cycle. The
 * plan details supply the per-category usage counts, which a PackageRemainingAdapter shows in
 * recyclerRemaining. The language checks pick the English or Arabic fields. An offline card id
 * stored in the profile overrides the price subtitle.
 */
package com.brilato.android.ui.activities.subscription.plandetails.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.extensions.setTextOrHide
import com.brilato.android.data.local.Preferences
import app.local.LocalDataStore
import app.locale.LanguageManager
import com.brilato.android.data.models.userresponsesmodels.SubscriptionPlanDetails
import com.brilato.android.ui.activities.subscription.plandetails.ui.views.adapters.PackageRemainingAdapter
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan
import com.brilato.qatar.R
import kotlinx.android.synthetic.main.view_subscription_package.view.*

class SubscriptionPackageView @JvmOverloads constructor(context: Context, attrs:
AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        initViews()
    }

    private fun initViews(){
        // Attaching to this view makes the inflated children reachable through the synthetic view
        // references used in setData.
        LayoutInflater.from(context).inflate(R.layout.view_subscription_package, this, true)
    }

    fun setActionText(textId: Int){
        buttonAction.setText(textId)
    }

    fun setData(subscriptionPlan: SubscriptionPlan, subscriptionPlanDetails: SubscriptionPlanDetails, onChangePlanClicked: (View) -> Unit){
        // Each call builds a new adapter over the usage list, replacing any earlier one rather
        // than updating it.
        recyclerRemaining.adapter = PackageRemainingAdapter(subscriptionPlanDetails.subscriptionUsagesCounts)
        textTitle.setTextOrHide(if (LanguageManager.isEnglishLanguage()) subscriptionPlan.nameEn else subscriptionPlan.nameAr)
        if (Preferences.getInstance(context).profile.offlineCardId!=null){
            Preferences.getInstance(context).profile.offlineCardId.let {
                textSubTitle.setTextOrHide(context.getString(R.string.black_benefits_id,it))
            }
        }else{
            // The subtitle is price, then the country's currency for the current language, then a
            // slash and the cycle. For example, price 50, currency "X" and cycle "month" give
            // "50X/month".
            textSubTitle.setTextOrHide(String.format("%s%s/%s", subscriptionPlan.price, LocalDataStore.getCountry().getCur(
                LanguageManager.getLanguage()), if (LanguageManager.isEnglishLanguage()) subscriptionPlan.cycleEn else subscriptionPlan.cycleAr))

        }
        // Setting the listener again on each call keeps only the most recent callback.
        buttonAction.setOnClickListener {
            onChangePlanClicked.invoke(it)
        }
    }
}
