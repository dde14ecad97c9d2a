/*
 * Renders one subscription plan card with a nested list of its descriptions. bind is the entry
 * point: it stores the plan and the selection listener, fills the description list and the text
 * fields in the user's language, and applies the expanded or collapsed look. It then wires the
 * card click and marks the card when it is the user's current plan. The listener field is
 * lateinit, so the click handler depends on bind having run with a non-null plan.
 */
package com.brilato.android.ui.activities.subscription.subscriptions.adapter.holder

import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.setTextOrHide
import app.extensions.setVisible
import app.extensions.show

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.locale.LanguageManager

import app.local.LocalDataStore

import com.brilato.qatar.R.id.cardSubscription
import com.brilato.qatar.R.id.listDescriptions
import com.brilato.qatar.R.id.textCurrency
import com.brilato.qatar.R.id.textCurrentPlan
import com.brilato.qatar.R.id.textDuration
import com.brilato.qatar.R.id.textPrice
import com.brilato.qatar.R.id.textRecommendations
import com.brilato.qatar.R.id.textSubTitle
import com.brilato.qatar.R.id.textTitle
import com.brilato.qatar.R.id.viewDivider
import com.brilato.qatar.R.id.viewHeader
import com.brilato.android.ui.activities.subscription.common.BlackCommon
import com.brilato.android.ui.activities.subscription.subscriptions.adapter.SubscriptionDescriptionAdapter
import com.brilato.android.ui.activities.subscription.subscriptions.adapter.SubscriptionsAdapter
import com.brilato.android.ui.activities.subscription.subscriptions.data.models.SubscriptionPlan
import com.brilato.qatar.R

class SubscriptionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Assigned in initListeners during bind and read inside the card click handler at click time.
     */
    private lateinit var onSubscribeSelectedListener: SubscriptionsAdapter.OnSubscribeSelectedListener

    /**
     * Holds the last non-null plan passed to bind. Reading it before such a bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var subscriptionPlan: SubscriptionPlan

    private fun changeExpansion(isExpanded: Boolean) {
        if (isExpanded) expand()
        else collapse()
    }

    /**
     * The header and divider use makeInvisible, while the description list uses hide. The
     * background is reset to the unselected drawable because a recycled card may still show the
     * selected one.
     */
    private fun collapse() = with(itemView) {
        findViewById<View>(viewHeader).makeInvisible()
        findViewById<RecyclerView>(listDescriptions).hide()
        findViewById<View>(viewDivider).makeInvisible()
        findViewById<ConstraintLayout>(cardSubscription)
            .setBackgroundResource(R.drawable.bg_card_subscription)
    }

    /**
     * Reverses collapse: it shows all three views and switches the card to the selected
     * background.
     */
    private fun expand() = with(itemView) {
        findViewById<View>(viewHeader).show()
        findViewById<RecyclerView>(listDescriptions).show()
        findViewById<View>(viewDivider).show()

        findViewById<ConstraintLayout>(cardSubscription)
            .setBackgroundResource(R.drawable.bg_card_subscription_selected)
    }

    /**
     * Shows the current-plan badge only when the stored current plan's id equals this plan's id.
     * If getCurrentPlan returns null, this method leaves the badge's visibility unchanged.
     */
    private fun handleCurrentItem(plan: SubscriptionPlan) {
        BlackCommon.getCurrentPlan(itemView.context)?.let { currentSubPlan ->
            if (currentSubPlan.id == plan.id) itemView.findViewById<TextView>(textCurrentPlan).show()
            else itemView.findViewById<TextView>(textCurrentPlan).hide()
        }
    }

    /**
     * The position is read when the click happens, not at bind time, because the holder may have
     * moved since it was bound. NO_POSITION means the holder has no adapter position, so that
     * click is ignored and the listener is not called.
     */
    private fun initActions(plan: SubscriptionPlan, isExpanded: Boolean) {
        itemView.findViewById<ConstraintLayout>(cardSubscription)
            .setOnClickListener {
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onSubscribeSelectedListener.onSubscribeSelected(position, plan)
                changeExpansion(isExpanded)
            }
    }

    /**
     * The price is shown through plan.price.toString(), and the currency comes from the stored
     * country in the current language, not from the plan. The duration gets a "/" prefix, so a
     * cycle of "month" reads "/month". The recommendation label is visible only when
     * plan.recommended is true.
     */
    private fun initData(plan: SubscriptionPlan) = with(itemView) {
        findViewById<TextView>(textTitle)
            .setTextOrHide(if (LanguageManager.isEnglishLanguage()) plan.nameEn else plan.nameAr)
        setSubTitle(plan)
        findViewById<TextView>(textPrice).setTextOrHide(plan.price.toString())

        findViewById<TextView>(textCurrency)
            .setTextOrHide(LocalDataStore.getCountry().getCur(LanguageManager.getLanguage()))
        findViewById<TextView>(textDuration)
            .setTextOrHide("/" + if (LanguageManager.isEnglishLanguage()) plan.cycleEn else plan.cycleAr)
        findViewById<TextView>(textRecommendations)
            .setVisible(plan.recommended)
    }

    private fun initListeners(
        plan: SubscriptionPlan,
        onSubscribeSelectedListener: SubscriptionsAdapter.OnSubscribeSelectedListener
    ) {
        this.subscriptionPlan = plan
        this.onSubscribeSelectedListener = onSubscribeSelectedListener
    }


    /**
     * A new adapter and layout manager are created on every bind, so a recycled card never keeps
     * the previous plan's rows. Setting itemAnimator to null turns off item animations in the
     * nested list.
     */
    private fun setDescriptionData(list: List<SubscriptionPlan.Description>) {
        itemView.findViewById<RecyclerView>(listDescriptions).apply {
            adapter = SubscriptionDescriptionAdapter(list)
            layoutManager = LinearLayoutManager(itemView.context)
            itemAnimator = null
        }
    }

    private fun setSubTitle(plan: SubscriptionPlan) = with(itemView) {
        if (LanguageManager.isEnglishLanguage()) findViewById<TextView>(textSubTitle).setTextOrHide(
            plan.subtitleEn
        ) else findViewById<TextView>(textSubTitle).setTextOrHide(plan.subtitleAr)
    }


    /**
     * A null plan leaves every view as the previous bind left it. initListeners runs first, so the
     * lateinit fields are assigned before the click handler that reads them is installed.
     */
    fun bind(
        plan: SubscriptionPlan?, isExpanded: Boolean,
        onSubscribeSelectedListener: SubscriptionsAdapter.OnSubscribeSelectedListener
    ) {
        plan?.let {
            initListeners(it, onSubscribeSelectedListener)
            setDescriptionData(it.descriptions)
            initData(it)
            changeExpansion(isExpanded)
            initActions(it, isExpanded)
            handleCurrentItem(it)
        }
    }
}
