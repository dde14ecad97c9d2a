/*
 * Renders a subscription package that has no usage limits: the layout is inflated into this view
 * when it is built, and later calls fill in the title, the subtitle and the action button's text
 * and click handler. The subtitle comes either from the stored profile's offline card id or from
 * the caller.
 */
package com.brilato.android.ui.activities.subscription.plandetails.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.extensions.setTextOrHide
import com.brilato.android.data.local.Preferences
import com.brilato.qatar.R
import kotlinx.android.synthetic.main.view_subscription_package_unlimited.view.*

class SubscriptionPackageUnlimitedView @JvmOverloads constructor(context: Context, attrs:
AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        initView()
    }

    private fun initView(){
        // Inflating with attachToRoot true makes the layout's children children of this view, so
        // the synthetic references such as buttonAction and textTitle resolve once construction is
        // done.
        LayoutInflater.from(context).inflate(R.layout.view_subscription_package_unlimited, this, true)
    }

    // textId is a string resource id, not literal text.
    fun setActionText(textId: Int){
        buttonAction.setText(textId)
    }

    fun setTextData(textPackageName: String, subtitle: String?, onChangePlanClicked: (View) -> Unit){
        textTitle.setTextOrHide(textPackageName)
        // A stored offline card id takes precedence: the subtitle then shows that id through the
        // black_benefits_id string, and the subtitle argument is ignored.
        if (Preferences.getInstance(context).profile.offlineCardId!=null){
            Preferences.getInstance(context).profile.offlineCardId.let {
                textSubTitle.setTextOrHide(context.getString(R.string.black_benefits_id,it))
            }
        }else{
            textSubTitle.setTextOrHide(subtitle)
        }
        // Each call replaces the previous click listener, so only the latest callback fires.
        buttonAction.setOnClickListener {
            onChangePlanClicked.invoke(it)
        }
    }
}
