/*
 * Screen that shows the user's current subscription plan, runs loading and cancellation through
 * the injected presenter, and implements PlanDetailsView so the screen can be updated. onCreate
 * attaches this view and asks the presenter to load the plan details. The overridden view methods
 * switch between the limited and unlimited package views, toggle the loading state, and show the
 * renewal text, alerts and dialogs. Choosing another plan opens the subscriptions screen; the
 * IS_FOR_CHECKOUT extra decides which intent is used.
 */
package com.brilato.android.ui.activities.subscription.plandetails.ui.activites

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.core.widget.NestedScrollView

import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.setTextOrHide
import app.extensions.show
import com.brilato.android.data.local.Preferences
import app.locale.LanguageManager

import com.brilato.android.data.models.userresponsesmodels.SubscriptionPlanDetails
import com.brilato.android.ui.activities.BaseActivity2
import com.brilato.android.ui.activities.subscription.blackbenefits.BlackBenefitsActivity
import com.brilato.android.ui.activities.subscription.changecard.ChangePlanCardActivity
import com.brilato.android.ui.activities.subscription.plandetails.ui.dialogs.PlanConfirmCancelDialog
import com.brilato.android.ui.activities.subscription.plandetails.ui.views.SubscriptionPackageUnlimitedView
import com.brilato.android.ui.activities.subscription.plandetails.ui.views.SubscriptionPackageView
import com.brilato.android.ui.activities.subscription.subscriptions.SubscriptionsActivity
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan
import com.brilato.android.ui.base.arch.ArchViewUtils
import com.brilato.qatar.R

import javax.inject.Inject

class PlanDetailsActivity : BaseActivity2(),
    PlanDetailsView {

    @Inject
    lateinit var presenter: PlanDetailsPresenter<PlanDetailsView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
        sendScreenOpenEvent()
        showHideOfflineBenefits()
    }

    /**
     * Inits the presenter
     */
    private fun initPresenter() {
        // The view is attached before loadPlanDetails so the presenter has a view to report the
        // loaded data to.
        presenter.attachView(this)
        presenter.loadPlanDetails()
    }

    /**
     * Cancel subscription button
     */
    fun cancelSubscription(view: View) {
        // The unused View parameter fits the signature of a layout onClick handler. The presenter
        // decides what happens next, for example asking for showConfirmCancelDialog.
        presenter.cancelSubscription()
    }


    /**
     * Send tag manager screen open event
     */
    private fun sendScreenOpenEvent() {
        sendScreenOpenedEventToTagManager("SubscriptionPlanDetails", "subscriptionType")
    }

    /**
     * Show subscriptions activity, and close current activity
     *
     */
    private fun showSubscriptions() {
        // With IS_FOR_CHECKOUT set to true, which only getPlanDetailsForCheckOutIntent does, the
        // checkout subscriptions intent opens; otherwise the change-plan intent opens with true.
        startActivity(
            if (intent.getBooleanExtra(
                    IS_FOR_CHECKOUT,
                    false
                )
            ) SubscriptionsActivity.getSubscriptionIntentForCheckout(
                this
            ) else SubscriptionsActivity.getChangePlanIntent(
                this,
                true
            )
        )
        // finish() removes this screen, so pressing back on the subscriptions screen does not
        // return here.
        finish()
    }


    /**
     * Close plan details screen
     */
    fun closeScreen(view: View) {
        onBackPressed()
    }

    override fun showPlanDetails(
        subscriptionPlan: SubscriptionPlan,
        subscriptionPlanDetails: SubscriptionPlanDetails
    ) {
        // The limited package view is shown and the unlimited one is made invisible. Its action
        // callback opens the subscriptions screen.
        findViewById<SubscriptionPackageView>(R.id.packageView).show()
        findViewById<SubscriptionPackageUnlimitedView>(R.id.packageViewUnlimited).makeInvisible()
        findViewById<SubscriptionPackageView>(R.id.packageView)
            .setData(
                subscriptionPlan,
                subscriptionPlanDetails,
                { showSubscriptions() }
            )
    }

    override fun showAlert() {
        // Reveals the note and changes the action text on both package views to upgrade, so the
        // text is right whichever view is visible.
        findViewById<ConstraintLayout>(R.id.viewNote).show()

        findViewById<SubscriptionPackageView>(R.id.packageView)
            .setActionText(R.string.action_upgrade_plan)

        findViewById<SubscriptionPackageUnlimitedView>(R.id.packageViewUnlimited)
            .setActionText(R.string.action_upgrade_plan)
    }

    override fun showUnlimitedPlanDetails(subscriptionPlan: SubscriptionPlan) {
        findViewById<SubscriptionPackageView>(R.id.packageView).makeInvisible()
        findViewById<SubscriptionPackageUnlimitedView>(R.id.packageViewUnlimited).show()

        // The plan name follows the app language: the Arabic name is used when the language is not
        // English, and the English name otherwise.
        val isArabic = !LanguageManager.isEnglishLanguage()
        var planName: String?

        if (isArabic) {
            planName = subscriptionPlan.nameAr
        } else {
            planName = subscriptionPlan.nameEn
        }


        // The stored offline card id is passed as it is, and may be null.
        var offLineCardId: String? = Preferences.getInstance(this).profile.offlineCardId
        findViewById<SubscriptionPackageUnlimitedView>(R.id.packageViewUnlimited)
            .setTextData(planName, offLineCardId, { showSubscriptions() })

    }

    override fun showLoading() {
        // showLoading and hideLoading switch the same four views in opposite directions: the
        // progress bar on one side, and the scroll content and both bottom buttons on the other.
        findViewById<ContentLoadingProgressBar>(R.id.progressBar).show()
        findViewById<NestedScrollView>(R.id.scrollContent).makeInvisible()
        findViewById<Button>(R.id.actionChangeCard).makeInvisible()
        findViewById<Button>(R.id.actionCancelSubscription).makeInvisible()
    }

    override fun hideLoading() {
        findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
        findViewById<NestedScrollView>(R.id.scrollContent).show()
        findViewById<Button>(R.id.actionChangeCard).show()
        findViewById<Button>(R.id.actionCancelSubscription).show()
    }

    override fun showGenericError() {
        ArchViewUtils.prepareView(this)
    }

    override fun showConfirmCancelDialog(subscriptionEndDate: String) {
        // Dismiss only closes the dialog. Cancel closes it first and then asks the presenter to
        // unsubscribe.
        PlanConfirmCancelDialog.Builder(this)
            .withTextRenewData(subscriptionEndDate)
            .withOnDismissClicked { _, dialog -> dialog.dismiss() }
            .withOnCancelClicked { _, dialog ->
                dialog.dismiss()
                presenter.unsubscribeFromPlan()
            }
            .build()
            .show()
    }

    override fun showValidityText(renewAt: String?, createdAt: String?) {
        // When renewAt is null, null is passed to setTextOrHide; otherwise renewAt is inserted
        // into the text_renew_alert format string.
        findViewById<TextView>(R.id.textRenewAlert)
            .setTextOrHide(if (renewAt == null) null else String.format(getString(R.string.text_renew_alert),renewAt))
    }

    override fun showDeleteSuccess() {
        // The OK button has no listener and only closes the alert. The dismiss listener then calls
        // onBackPressed, so closing the alert in any way leaves this screen.
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.unscribe_success_message))
            .setPositiveButton(R.string.ok, null)
            .setOnDismissListener { onBackPressed() }
            .create()
            .show()
    }

    fun showHideOfflineBenefits() {
        var offLineCardId: String? = Preferences.getInstance(this).profile.offlineCardId
        // The more-offers link is shown only when the stored profile has a non-empty offline card
        // id; a null or empty id hides it. onCreate calls this once.
        if (offLineCardId == null || offLineCardId.length == 0) {
            findViewById<TextView>(R.id.getMoreOffers).hide()
        } else {
            findViewById<TextView>(R.id.getMoreOffers).show()
        }
    }

    /**
     * Gives BaseActivity2 the layout resource for this screen.
     */
    override fun setLayoutID(): Int = R.layout.activity_subscription_plan_details

    companion object {

        /**
         * Extra key read in showSubscriptions; when it is absent, the value is treated as false.
         */
        private const val IS_FOR_CHECKOUT = "is_for_checkout"

        /**
         * Gets plan details intent
         */
        @JvmStatic
        fun getPlanDetailsIntent(context: Context): Intent {
            // Leaves IS_FOR_CHECKOUT unset, so showSubscriptions opens the change-plan intent.
            return Intent(context, PlanDetailsActivity::class.java)
        }

        /**
         * Gets plan details for check out intent
         */
        @JvmStatic
        fun getPlanDetailsForCheckOutIntent(context: Context): Intent {
            // Sets IS_FOR_CHECKOUT to true, so showSubscriptions opens the checkout subscriptions
            // intent.
            return Intent(context, PlanDetailsActivity::class.java)
                .putExtra(IS_FOR_CHECKOUT, true)
        }
    }


    fun openBlackBenefits(view: View) {
        // Opens BlackBenefitsActivity on top of this screen without finishing it.
        var intent = Intent(this, BlackBenefitsActivity::class.java)
        startActivity(intent)
    }

    /**
     * Open Change Card view
     */
    fun openChangeCardView(view: View) {
        // Opens ChangePlanCardActivity with the SHOW_HIDE_CVV_DIALOG extra set to false, and keeps
        // this screen in the back stack.
        startActivity(
            Intent(
                this,
                ChangePlanCardActivity::class.java
            ).putExtra("SHOW_HIDE_CVV_DIALOG", false)
        )
    }

}
