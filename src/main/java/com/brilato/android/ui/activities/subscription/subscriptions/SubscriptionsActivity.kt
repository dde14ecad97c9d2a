/*
 * Shows the subscription plans and sends the chosen plan on to the card add/choose screen. The
 * injected presenter drives the screen through the SubscriptionsView callbacks: loading, plan
 * list, error, change-plan dialog and payment. The adapter reports each selection back here. Each
 * selection or terms-checkbox change re-runs checkIfSubscription, which hides the actions panel
 * when the current plan is selected, and otherwise enables the button only while the terms are
 * checked. Intent extras set by the companion factories turn on change-plan mode and decide
 * whether the payment screen replaces this one.
 */
package com.brilato.android.ui.activities.subscription.subscriptions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelProviders
import com.brilato.android.ui.activities.BaseActivity2
import com.brilato.android.ui.activities.paymentwebview.WebViewActivity
import com.brilato.android.ui.activities.subscription.addchoosecard.SubscriptionAddChooseActivity
import com.brilato.android.ui.activities.subscription.common.BlackCommon
import com.brilato.android.ui.activities.subscription.deferent.ChangePlanDialog
import com.brilato.android.ui.activities.subscription.subscriptions.adapter.SubscriptionsAdapter
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan
import com.brilato.android.ui.activities.subscription.subscriptions.vm.SubscriptionsViewModel
import com.brilato.qatar.R
import app.extensions.disable
import app.extensions.enable
import app.extensions.hide
import app.extensions.isVisible
import app.extensions.makeInvisible
import app.extensions.setAnimationCallbacks
import app.extensions.setTextOrHide
import app.extensions.setVisible
import app.extensions.show
import app.helpers.UiHelper
import kotlinx.android.synthetic.main.activity_subscriptions.*
import app.local.LocalDataStore
import app.locale.LanguageManager
import viewmodel.ProviderViewModelFactory
import javax.inject.Inject

class SubscriptionsActivity : BaseActivity2(), SubscriptionsView {

    @Inject
    lateinit var factory: ProviderViewModelFactory

    @Inject
    lateinit var subscriptionsPresenter: SubscriptionsPresenter<SubscriptionsView>

    @Inject
    lateinit var subscriptionsAdapter: SubscriptionsAdapter

    /**
     * Built on first access, which happens in initPresenter during onCreate, so factory must
     * already be injected by then.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, factory).get(SubscriptionsViewModel::class.java)
    }

    /**
     * A missing extra means false, so only intents from getSubscriptionIntentForCheckout take the
     * checkout path in showPaymentScreen.
     */
    private val isFromCheckOut: Boolean by lazy {
        intent.getBooleanExtra(IS_CHECKOUT_PLAN, false)
    }

    /**
     * Nothing happens when the adapter has no selected plan. Otherwise the presenter decides
     * whether to pay directly or to ask about a plan change first.
     */
    fun onPositiveClicked(v: View) {
        subscriptionsAdapter.getSelectedItem()?.let {
            subscriptionsPresenter.onPositiveClick(it)
        }
    }

    fun onRetry(v: View) {
        subscriptionsPresenter.retry()
    }

    fun openTerms(v: View) {
        startActivity(
            WebViewActivity.createIntent(
                this,
                getString(R.string.tnc),
                "https://www.app.example/terms?app_view=true&educator_locale=" + LanguageManager.getLanguageCode()
            )
        )
    }

    override fun disableActions() {
        actionPositive.disable()
    }

    override fun enableActions() {
        actionPositive.enable()
    }

    override fun isTermsChecked(): Boolean = check_terms.isChecked

    override fun onCreate(savedInstanceState: Bundle?) {
        isBlackImplemented = false
        super.onCreate(savedInstanceState)
        withBack(true)
        // The presenter gets its view model and view before the list and listeners exist, and its
        // callbacks use those views.
        initPresenter()
        initList()
        initActions()
        initValidationObserver()
    }

    override fun setLayoutID(): Int = R.layout.activity_subscriptions

    override fun showChangePlanDialog(
        subscriptionPlan: SubscriptionPlan,
        name: String,
        newPlanName: String,
        amount: Float,
        nextRenewalDate: String
    ) {
        // Restores the list and panel behind the dialog, in case a loader was showing. Choosing
        // positive continues to payment and choosing negative leaves the screen.
        showSuccessViews()
        ChangePlanDialog.Builder(this)
            .withTitle(getString(R.string.text_change_plan_title))
            .withContent(
                getContentMessage(name, newPlanName, amount, nextRenewalDate)
            )
            .withOnPositiveClicked({ _, _ ->
                showPaymentScreen(subscriptionPlan)
            })
            .withOnNegativeClicked({ _, _ ->
                onBackPressed()
            }).build().show()
    }

    override fun showError(error: String) {
        super.showError(error)
        // The placeholder always shows the fixed subscription error text, while the passed message
        // goes only to the base handling.
        showFallerViews(getString(R.string.text_subscription_error))
    }

    override fun showLoading() {
        super.showLoading()
        showLoaderViews()
    }

    override fun showPaymentScreen(subscriptionPlan: SubscriptionPlan) {
        // In checkout mode this screen finishes, so going back from payment skips it. Otherwise it
        // stays in the back stack and the CVV flag defaults to true when the extra is missing.
        if (isFromCheckOut) {
            startActivity(
                SubscriptionAddChooseActivity.getSubscribeAddChooseForCheckoutActivityIntent(this, subscriptionPlan)
            )
            finish()
        } else {
            startActivity(
                SubscriptionAddChooseActivity.getSubscribeAddChooseActivityIntent(
                    this,
                    subscriptionPlan,
                    intent.getBooleanExtra(SHOW_HIDE_CVV_DIALOG, true)
                )
            )
        }
    }

    override fun showPlans(list: List<SubscriptionPlan>) {
        showSuccessViews()
        subscriptionsAdapter.submitList(list)
    }

    override fun showRecommendedSelected(position: Int) {
        subscriptionsAdapter.changeSelection(position)
    }

    override fun showUpgradeLoader() = showLoaderViews()

    override fun updateSubscriptionButton(plan: SubscriptionPlan?) {
        // A null plan leaves the button label and the panel state untouched.
        if (plan == null) return
        // The label uses the English or Arabic plan name, chosen by the current app language.
        actionPositive.setTextOrHide(
            getString(
                R.string.action_subscription,
                if (LanguageManager.isEnglishLanguage()) plan.nameEn else plan.nameAr
            )
        )
        checkIfSubscription(isTermsChecked(), plan)
    }

    // The actions panel is hidden when the selected plan is already the current one
    private fun checkIfSubscription(isAccepted: Boolean, plan: SubscriptionPlan) {
        val currentPlan = BlackCommon.getCurrentPlan(this)
        // For example, with current plan id 3, selecting plan 3 disables the button and slides the
        // panel down. Selecting plan 5 with the terms unchecked shows the panel but keeps the
        // button disabled. The early return skips the terms check for the current plan.
        if (currentPlan != null && plan.id == currentPlan?.id) {
            disableActions()
            if (actionsPanel.isVisible())
                showAndHideActionsPanel(false)
            return
        }
        // The visibility checks keep the slide animation from replaying when the panel is already
        // in the wanted state.
        if (!actionsPanel.isVisible())
            showAndHideActionsPanel(true)
        if (isAccepted)
            enableActions()
        else
            disableActions()
    }

    private fun getContentMessage(
        name: String,
        newPlanName: String,
        amount: Float,
        date: String
    ): String =
        String.format(
            getString(R.string.message_migrate_subscription_plan),
            name,
            newPlanName,
            "${LocalDataStore.getCountry().getCur(LanguageManager.getLanguage())} ${UiHelper.formatFloat(amount)}",
            date
        )

    private fun initActions() {
        // Each selection change refreshes the button label and its enabled state from the newly
        // selected plan.
        subscriptionsAdapter.onSubscribeSelectedListener = (object :
            SubscriptionsAdapter.OnSubscribeSelectedListener {
            override fun onSubscribeSelected(position: Int, item: SubscriptionPlan) {
                updateSubscriptionButton(item)
                checkIfSubscription(isTermsChecked(), item)
            }
        })
    }

    private fun initList() {
        listSubscriptions.adapter = subscriptionsAdapter
    }

    private fun initPresenter() {
        subscriptionsPresenter.initViewModel(viewModel)
        subscriptionsPresenter.attachView(this)
        // A missing extra means false, so only intents from getChangePlanIntent start change-plan
        // mode.
        subscriptionsPresenter.initChangePlan(intent.getBooleanExtra(CHANGE_PLAN, false))
    }

    private fun initValidationObserver() {
        // When no plan is selected, toggling the checkbox changes nothing.
        check_terms.setOnCheckedChangeListener { _, isChecked ->
            subscriptionsAdapter.getSelectedItem()?.let {
                checkIfSubscription(isChecked, it)
            }
        }
    }

    private fun showAndHideActionsPanel(isVisible: Boolean) {
        val slideAnimation =
            AnimationUtils.loadAnimation(
                this,
                if (isVisible) R.anim.slide_up else R.anim.slide_down
            )
        // The panel's visibility is set through the animation callback rather than at once.
        actionsPanel.startAnimation(slideAnimation)
        slideAnimation.setAnimationCallbacks(
            {
                actionsPanel.setVisible(isVisible)
            })
    }

    /**
     * Used for errors. It collapses the app bar and swaps the list and action panel for the
     * placeholder.
     */
    private fun showFallerViews(errMsg: String? = null) {
        progress_bar.hide()
        appBar.setExpanded(false, true)
        actionsPanel.hide()
        placeHolder.show()
        listSubscriptions.makeInvisible()
        textPlaceHolderMessage.setTextOrHide(errMsg)
    }

    /**
     * Shared by showLoading and showUpgradeLoader. It hides the list, the panel and the
     * placeholder so only the progress bar shows.
     */
    private fun showLoaderViews() {
        progress_bar.show()
        actionsPanel.hide()
        listSubscriptions.makeInvisible()
        placeHolder.hide()
    }

    /**
     * Shows the list and the panel and expands the app bar. checkIfSubscription may hide the panel
     * again afterwards.
     */
    private fun showSuccessViews() {
        progress_bar.hide()
        appBar.setExpanded(true, true)
        actionsPanel.show()
        placeHolder.hide()
        listSubscriptions.show()
    }

    companion object {
        private const val SHOW_HIDE_CVV_DIALOG = "SHOW_HIDE_CVV_DIALOG"
        private const val CHANGE_PLAN = "change_plan"
        private const val IS_CHECKOUT_PLAN = "is_subscribe_plan"


        @JvmStatic
        fun getSubscriptionIntent(context: Context): Intent =
            Intent(context, SubscriptionsActivity::class.java)

        /**
         * Sets change-plan mode and passes the CVV dialog flag on to the payment screen.
         */
        @JvmStatic
        fun getChangePlanIntent(
            context: Context,
            showHideCvv: Boolean
        ): Intent = getSubscriptionIntent(context).putExtra(CHANGE_PLAN, true)
            .putExtra(SHOW_HIDE_CVV_DIALOG, showHideCvv)

        /**
         * Only sets the checkout flag, so the CVV extra falls back to its default.
         */
        @JvmStatic
        fun getSubscriptionIntentForCheckout(context: Context): Intent =
            getSubscriptionIntent(context).putExtra(IS_CHECKOUT_PLAN, true)
    }
}
