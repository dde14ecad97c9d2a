/*
 * Shows the progress of a single order as an animated step tracker and offers actions to open its
 * status, track its driver or call the driver. The order id arrives in the launching intent under
 * "ORDER_ID" and is handed to OrderDetailsPresenter, which calls back through the OrderDetailsView
 * methods here. Each show* step method first resets the five step circles and four connecting
 * lines to gray, then chains scale animations through listeners so circles and lines light up one
 * after another. showOrderResult configures the buttons and texts from the loaded order. The
 * presenter is attached in onCreate and detached in onDestroy.
 */
package com.brilato.android.ui.activities.trackorder

import android.content.Intent
import android.os.Bundle
import android.transition.Explode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation

import androidx.core.content.ContextCompat

import app.analytics3.AnalyticsTracker
import app.extensions.dialPhone
import app.extensions.hide
import app.extensions.show
import app.extensions.showSnackbar
import app.extensions.showSnackbarWithAction
import app.livechat.SupportContactHandler
import app.local.CarriageRepository

import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.orderdetailsmap.OrderDetailsMapOrder
import com.brilato.android.ui.activities.BaseActivity
import com.brilato.android.ui.activities.hurrier.HurrierActivity
import com.brilato.android.ui.activities.orderstatus.OrderStatusActivity
import com.brilato.android.ui.activities.subscription.common.BlackCommon
import com.brilato.android.ui.activities.subscription.subscriptions.data.api.ApiConstants
import com.brilato.android.ui.activities.trackdriver.ETAActivity
import com.brilato.qatar.R
import com.google.android.material.snackbar.Snackbar

import kotlinx.android.synthetic.main.activity_track_order_layout.*

import order.OrderDetailsPresenter
import order.OrderDetailsView
import order.OrderResult

class TrackOrderActivity : BaseActivity(), OrderDetailsView {

    /**
     * Created with the activity and kept for its whole life; it stays attached to this view from
     * initPresenter until onDestroy, and its orderResult is read later when the support menu item
     * is chosen.
     */
    private val presenter = OrderDetailsPresenter(CarriageRepository.getInstance())
    /**
     * Set in initPresenter before loadOrder runs or any click listener can use it; reading it
     * earlier throws because it is lateinit. It becomes an empty string when the intent has no
     * "ORDER_ID" extra.
     */
    private lateinit var orderId: String
    /**
     * Length in milliseconds of every step animation built by animateScaleIn and
     * animateScaleReveal; a full chain in showArrivedAtCustomer runs nine of them, so about 9 ×
     * 700 = 6300 ms.
     */
    private var animationDuration = 700


    /**
     * Enables the track-driver button only when the order's status equals 5 and show_map is true;
     * otherwise it disables it and gives it a gray look.
     */
    private fun updateButtonState(order: OrderDetailsMapOrder) {

        // Both conditions are needed: status 5 with show_map false still lands in the disabled
        // branch.
        if (order.status == 5 && order.show_map) {
            trackDriverBtn.isEnabled = true
            trackDriverBtn.isClickable = true
            trackDriverBtn.setBackgroundResource(R.drawable.brand_button_outline_back)
            applyBlackSubscriberStyle()
        } else {
            // The disabled look is fixed: white text and the gray icon in the end slot, regardless
            // of subscriber or language.
            trackDriverBtn.isEnabled = false
            trackDriverBtn.isClickable = false
            trackDriverBtn.setBackgroundResource(R.drawable.track_button_disbaled)
            trackDriverBtn.setTextColor(ContextCompat.getColor(applicationContext, android.R.color.white))
            trackDriverBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(
                    applicationContext,
                    R.drawable.ic_track_icon_my_orders_gray
                ),
                null
            )
        }

    }

    /**
     * Styles the enabled track-driver button and also recolors step4_red. Because step4_red is
     * colored here, whichever runs later wins between this and resetStepLines, which paints it
     * gray again.
     */
    private fun applyBlackSubscriberStyle() {
        if (BlackCommon.isValidBlackSubscriber(applicationContext)) {
            trackDriverBtn.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
            step4_red.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.black))

            trackDriverBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(this, R.drawable.ic_track_orders_black),
                null
            )

        } else {
            // Subscribers that fail the BlackCommon check get the accent color on both step4_red
            // and the button text.
            step4_red.setBackgroundColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.colorAccent
                )
            )
            trackDriverBtn.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorAccent))

            // The stored language string decides the icon slot: for "en" the icon goes in the end
            // slot, for any other value in the start slot.
            if (Preferences.getInstance(applicationContext)
                    .getLanguageString() == "en"
            ) {
                trackDriverBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_track_icon_my_orders
                    ),
                    null
                )
            } else {
                trackDriverBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_track_icon_my_orders
                    ),
                    null,
                    null,
                    null
                )
            }
        }
    }

    /**
     * Shows the call-driver block only when the order has a non-empty driver phone and its status
     * is ARRIVED_AT_CUSTOMER or COMPLETED_PICKUP; in every other case the block is hidden.
     */
    private fun setupCallDriver(order: OrderDetailsMapOrder) {
        if (order.driver_phone.isNullOrEmpty().not()) {
            // An early return hides the block for any other status so the click listener and
            // status text below are only set for these two statuses.
            if (order.status != ApiConstants.OrderStatus.ARRIVED_AT_CUSTOMER.id && order.status != ApiConstants.OrderStatus.COMPLETED_PICKUP.id) {
                callDriverConst.hide()
                return
            }
            callDriverConst.show()
            // The listener is replaced on each call, so it always dials the phone of the most
            // recent order passed in.
            btnCallDriver.setOnClickListener {
                dialDriver(
                    order,
                    this,
                    it
                )
            }
            setCallDriverStatusText(order)

        } else {
            callDriverConst.hide()
        }
    }

    /**
     * Dials driver_phone when it is not null; a null phone does nothing. Only the order's phone is
     * used.
     */
    private fun dialDriver(orderStatus: OrderDetailsMapOrder, activity: TrackOrderActivity, view: View?) {
        orderStatus.driver_phone?.let {
            activity.dialPhone(it)
        }
    }

    /**
     * Picks the caption under the call button from the two statuses that show it; for any other
     * status the existing text is left unchanged.
     */
    fun setCallDriverStatusText(orderStatus: OrderDetailsMapOrder) {
        if (orderStatus.status == ApiConstants.OrderStatus.COMPLETED_PICKUP.id) {
            txtCallDriverStatus.text = getString(R.string.call_diver_order_status_out)
        } else if (orderStatus.status == ApiConstants.OrderStatus.ARRIVED_AT_CUSTOMER.id) {
            txtCallDriverStatus.text = getString(R.string.call_diver_order_status_arrived)
        }
    }

    /**
     * Returns every step circle to a gray background with no tick and hides every current-step
     * marker, clearing each view's attached animation. Every show* method calls this before
     * starting its chain so earlier progress does not remain on screen.
     */
    private fun resetStepIcons() {
        small_red_1.setBackgroundResource(R.drawable.gray_circle_back)
        small_red_1.setImageDrawable(null)
        small_red_1.animation = null

        small_red_2.setBackgroundResource(R.drawable.gray_circle_back)
        small_red_2.setImageDrawable(null)
        small_red_2.animation = null

        small_red_3.setBackgroundResource(R.drawable.gray_circle_back)
        small_red_3.setImageDrawable(null)
        small_red_3.animation = null

        small_red_4.setBackgroundResource(R.drawable.gray_circle_back)
        small_red_4.setImageDrawable(null)
        small_red_4.animation = null

        small_red_5.setBackgroundResource(R.drawable.gray_circle_back)
        small_red_5.setImageDrawable(null)
        small_red_5.animation = null

        // INVISIBLE rather than GONE keeps each marker's space in the layout so the tracker does
        // not shift when a marker later becomes visible.
        current_step_1.visibility = View.INVISIBLE
        current_step_1.animation = null

        current_step_2.visibility = View.INVISIBLE
        current_step_2.animation = null

        current_step_3.visibility = View.INVISIBLE
        current_step_3.animation = null

        current_step_4.visibility = View.INVISIBLE
        current_step_4.animation = null

        current_step_5.visibility = View.INVISIBLE
        current_step_5.animation = null
    }

    /**
     * Paints all four connecting lines gray and clears their animations; the step chains then
     * recolor only the lines up to the current step.
     */
    private fun resetStepLines() {
        step1_red.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.gray_track_step_color))
        step1_red.animation = null

        step2_red.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.gray_track_step_color))
        step2_red.animation = null

        step3_red.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.gray_track_step_color))
        step3_red.animation = null

        step4_red.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.gray_track_step_color))
        step4_red.animation = null
    }

    /**
     * Reports the screen to analytics; it runs from onCreate, so every recreation of the activity
     * reports it again.
     */
    private fun trackScreenView() {
        AnalyticsTracker.trackScreenView("orderStatusScreen", "orderStatusScreen")
    }

    /**
     * Opens the order status screen with the same "ORDER_ID" key that initPresenter reads, passing
     * the stored orderId.
     */
    private fun openOrderStatus(activity: TrackOrderActivity, view: View) {
        val intent = Intent(activity, OrderStatusActivity::class.java)
        intent.putExtra("ORDER_ID", orderId)
        startActivity(intent)
    }

    /**
     * Delegates to onBackPressed, which is also what the home menu item and showOrderCompleted do.
     */
    private fun goBack(activity: TrackOrderActivity, view: View) {
        activity.onBackPressed()
    }

    /**
     * Uses an Explode transition of 300 ms as the window's enter transition.
     */
    private fun setupEnterTransition() {
        val transition = Explode()
        transition.duration = 300
        window.enterTransition = transition
    }

    /**
     * Chooses the driver-tracking screen by orderResult.isHarrier: true opens HurrierActivity with
     * the order id as well, false opens ETAActivity with only the result.
     */
    private fun openDriverTracking(activity: TrackOrderActivity, orderResult: OrderResult, view: View) {
        val intent = if (orderResult.isHarrier) {
            HurrierActivity.createIntent(activity, orderResult, orderId)
        } else {
            ETAActivity.create(activity, orderResult)
        }
        activity.startActivity(intent)
    }

    /**
     * Must run before loadOrder and before any listener reads orderId, since it is what
     * initializes the lateinit field.
     */
    private fun initPresenter() {
        val orderId = intent.getStringExtra("ORDER_ID")
        // A missing extra becomes an empty string rather than null, so orderId is always
        // initialized after this line.
        this.orderId = orderId.orEmpty()
        presenter.attachView(this)
    }

    /**
     * Wires the two buttons that need no order data; the track-driver button is wired later in
     * showOrderResult because it needs the loaded result.
     */
    private fun setButtonActions() {
        orderStatusBtn.setOnClickListener { openOrderStatus(this, it) }
        backBtn.setOnClickListener { goBack(this, it) }
    }

    /**
     * Called with the loaded order; it sets button state and the call-driver block, then fills the
     * step texts with the order's location_name.
     */
    override fun showOrderResult(orderResult: OrderResult) {
        updateButtonState(orderResult.order)
        setupCallDriver(orderResult.order)
        // The lambda captures this orderResult, so tracking always opens with the data from the
        // latest call.
        trackDriverBtn.setOnClickListener { openDriverTracking(this, orderResult, it) }
        // Only txtPrepareOrder depends on vertical_id: 1 selects being_prepared, any other value
        // being_prepared_vertical; the three formatted texts are the same in both branches.
        if (orderResult.order.vertical_id == 1) {
            s1Text.text = String.format(getString(R.string.status_one_text), orderResult.order.location_name)
            s2Text.text = String.format(getString(R.string.status_two_text), orderResult.order.location_name)
            s4HeadingText.text = String.format(getString(R.string.status_four_text), orderResult.order.location_name)
            txtPrepareOrder.text = getString(R.string.being_prepared)
        } else {
            s1Text.text = String.format(getString(R.string.status_one_text), orderResult.order.location_name)
            s2Text.text = String.format(getString(R.string.status_two_text), orderResult.order.location_name)
            s4HeadingText.text = String.format(getString(R.string.status_four_text), orderResult.order.location_name)
            txtPrepareOrder.text = getString(R.string.being_prepared_vertical)
        }
    }

    /**
     * A completed order closes the screen the same way the back button does.
     */
    override fun showOrderCompleted() {
        onBackPressed()
    }

    /**
     * The order of steps matters: initPresenter sets orderId and attaches the view before
     * loadOrder, so callbacks have a view and the id is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreenView()
        setupEnterTransition()
        initPresenter()
        setButtonActions()
        presenter.loadOrder(orderId)
    }

    /**
     * Gives the layout whose views the synthetic properties in this class refer to.
     */
    override fun setLayoutID(): Int {
        return R.layout.activity_track_order_layout
    }


    /**
     * Adds the order-status menu, whose support item is handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_order_status, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Detaches before super.onDestroy, pairing with attachView in initPresenter.
     */
    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Both handled items still fall through to the superclass result, so the method returns
     * whatever super returns even after handling them.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_call_cs -> {
                // Null when no order has been loaded yet or it lacks a branch phone; the value is
                // passed on as it is to SupportContactHandler.
                val phone = presenter.orderResult?.order?.branch_phone
                val supportContactHandler = SupportContactHandler(phone, this)
                supportContactHandler.requestSupport()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reapplies the status bar color on every resume, not just on creation.
     */
    override fun onResume() {
        super.onResume()
        changeStatusBarColor(this, this.window, this.supportActionBar)
    }

    override fun showArrivedAtCustomer() {
        // Both resets run before any animation so a previous, longer chain cannot leave lit steps
        // behind.
        resetStepLines()
        resetStepIcons()

        // Last link: when current_step_5 scales in, small_red_5 is given the red circle and tick
        // at both start and end of that animation, so circle 5 is marked without animating itself.
        val s5s1 = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                small_red_5.setBackgroundResource(R.drawable.track_red_circle)
                small_red_5.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                small_red_5.setBackgroundResource(R.drawable.track_red_circle)
                small_red_5.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        // Colors step4_red when its reveal starts, black for valid subscribers and accent
        // otherwise, then hands on to the fifth marker when the reveal ends.
        val i1s5 = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                if (BlackCommon.isValidBlackSubscriber(applicationContext)) {
                    step4_red.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.black))
                } else {
                    step4_red.setBackgroundColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.colorAccent
                        )
                    )
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                animateScaleIn(current_step_5, 1, s5s1)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        val s4i1 = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                small_red_4.setBackgroundResource(R.drawable.track_red_circle)
                small_red_4.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                small_red_4.setBackgroundResource(R.drawable.track_red_circle)
                small_red_4.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
                animateScaleReveal(step4_red, 4, i1s5)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        val i2s4 = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                if (BlackCommon.isValidBlackSubscriber(applicationContext)) {
                    step3_red.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.black))
                } else {
                    step3_red.setBackgroundColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.colorAccent
                        )
                    )
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                animateScaleIn(small_red_4, 1, s4i1)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        val s3s4 = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                small_red_3.setBackgroundResource(R.drawable.track_red_circle)
                small_red_3.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                small_red_3.setBackgroundResource(R.drawable.track_red_circle)
                small_red_3.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
                animateScaleReveal(step3_red, 3, i2s4)

            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        val i3s3 = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                if (BlackCommon.isValidBlackSubscriber(applicationContext)) {
                    step2_red.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.black))
                } else {
                    step2_red.setBackgroundColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.colorAccent
                        )
                    )
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                animateScaleIn(small_red_3, 1, s3s4)

            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        val s2s3 = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                small_red_2.setBackgroundResource(R.drawable.track_red_circle)
                small_red_2.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                small_red_2.setBackgroundResource(R.drawable.track_red_circle)
                small_red_2.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
                animateScaleReveal(step2_red, 2, i3s3)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        val i1s2 = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                if (BlackCommon.isValidBlackSubscriber(applicationContext)) {
                    step1_red.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.black))
                } else {
                    step1_red.setBackgroundColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.colorAccent
                        )
                    )
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                animateScaleIn(small_red_2, 1, s2s3)

            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        val l4s1 = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                small_red_1.setBackgroundResource(R.drawable.track_red_circle)
                small_red_1.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                small_red_1.setBackgroundResource(R.drawable.track_red_circle)
                small_red_1.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
                animateScaleReveal(step1_red, 1, i1s2)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        // Starts the chain; every later animation is started from the previous one's
        // onAnimationEnd, so the sequence stops if any animation never ends.
        animateScaleIn(small_red_1, 0, l4s1)
    }

    /**
     * Lights step 1 and its line, then shows the step 2 marker: three animations, about 3 × 700 =
     * 2100 ms.
     */
    override fun showReceivedByRestaurant() {
        resetStepLines()
        resetStepIcons()

        // Runs when current_step_2 scales in; it marks circle 2 at start and end and starts
        // nothing further.
        val l4s1 = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                small_red_2.setBackgroundResource(R.drawable.track_red_circle)
                small_red_2.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                small_red_2.setBackgroundResource(R.drawable.track_red_circle)
                small_red_2.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        val s1i2 = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                if (BlackCommon.isValidBlackSubscriber(applicationContext)) {
                    step1_red.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.black))
                } else {
                    step1_red.setBackgroundColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.colorAccent
                        )
                    )
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                animateScaleIn(current_step_2, 1, l4s1)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        val i1s1 = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                small_red_1.setBackgroundResource(R.drawable.track_red_circle)
                small_red_1.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                small_red_1.setBackgroundResource(R.drawable.track_red_circle)
                small_red_1.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
                animateScaleReveal(step1_red, 1, s1i2)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        // Starts this chain at circle 1, like all the multi-step states.
        animateScaleIn(small_red_1, 0, i1s1)
    }

    /**
     * Lights steps 1 and 2 with their lines, then shows the step 3 marker: five animations, about
     * 3500 ms.
     */
    override fun showReadyForPickup() {
        resetStepLines()
        resetStepIcons()

        // Final link: marks circle 3 while the step 3 marker scales in, and ends the chain.
        val l3s4 = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                small_red_3.setBackgroundResource(R.drawable.track_red_circle)
                small_red_3.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                small_red_3.setBackgroundResource(R.drawable.track_red_circle)
                small_red_3.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        val i3l3 = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                if (BlackCommon.isValidBlackSubscriber(applicationContext)) {
                    step2_red.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.black))
                } else {
                    step2_red.setBackgroundColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.colorAccent
                        )
                    )
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                animateScaleIn(current_step_3, 1, l3s4)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        val i2l2 = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                small_red_2.setBackgroundResource(R.drawable.track_red_circle)
                small_red_2.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                small_red_2.setBackgroundResource(R.drawable.track_red_circle)
                small_red_2.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
                animateScaleReveal(step2_red, 2, i3l3)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        val i1l2 = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                if (BlackCommon.isValidBlackSubscriber(applicationContext)) {
                    step1_red.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.black))
                } else {
                    step1_red.setBackgroundColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.colorAccent
                        )
                    )
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                animateScaleIn(small_red_2, 1, i2l2)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        val s1l1 = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                small_red_1.setBackgroundResource(R.drawable.track_red_circle)
                small_red_1.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                small_red_1.setBackgroundResource(R.drawable.track_red_circle)
                small_red_1.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
                animateScaleReveal(step1_red, 1, i1l2)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        // Starts the chain at circle 1.
        animateScaleIn(small_red_1, 0, s1l1)
    }

    override fun showCompletedPickup() {
        resetStepLines()
        resetStepIcons()

        // Final link: marks circle 4 while the step 4 marker scales in.
        val s5h3 = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                small_red_4.setBackgroundResource(R.drawable.track_red_circle)
                small_red_4.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                small_red_4.setBackgroundResource(R.drawable.track_red_circle)
                small_red_4.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        val i2s4 = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                if (BlackCommon.isValidBlackSubscriber(applicationContext)) {
                    step3_red.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.black))
                } else {
                    step3_red.setBackgroundColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.colorAccent
                        )
                    )
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                animateScaleIn(current_step_4, 1, s5h3)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        val s3s4 = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                small_red_3.setBackgroundResource(R.drawable.track_red_circle)
                small_red_3.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                small_red_3.setBackgroundResource(R.drawable.track_red_circle)
                small_red_3.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
                animateScaleReveal(step3_red, 3, i2s4)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        val i3s3 = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                if (BlackCommon.isValidBlackSubscriber(applicationContext)) {
                    step2_red.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.black))
                } else {
                    step2_red.setBackgroundColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.colorAccent
                        )
                    )
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                animateScaleIn(small_red_3, 1, s3s4)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        val s2s3 = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                small_red_2.setBackgroundResource(R.drawable.track_red_circle)
                small_red_2.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                small_red_2.setBackgroundResource(R.drawable.track_red_circle)
                small_red_2.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
                animateScaleReveal(step2_red, 2, i3s3)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        val i1s2 = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                if (BlackCommon.isValidBlackSubscriber(applicationContext)) {
                    step1_red.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.black))
                } else {
                    step1_red.setBackgroundColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.colorAccent
                        )
                    )
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                animateScaleIn(small_red_2, 1, s2s3)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        val l4s1 = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                small_red_1.setBackgroundResource(R.drawable.track_red_circle)
                small_red_1.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                small_red_1.setBackgroundResource(R.drawable.track_red_circle)
                small_red_1.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
                animateScaleReveal(step1_red, 1, i1s2)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        // Starts the chain at circle 1.
        animateScaleIn(small_red_1, 0, l4s1)
    }

    /**
     * The shortest state: only the step 1 marker scales in, about 700 ms, and circle 1 is marked;
     * no line is lit.
     */
    override fun showCompletedPayment() {
        resetStepLines()
        resetStepIcons()

        // Marks circle 1 at start and end of the marker's animation and starts nothing further.
        val i3i4 = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                small_red_1.setBackgroundResource(R.drawable.track_red_circle)
                small_red_1.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                small_red_1.setBackgroundResource(R.drawable.track_red_circle)
                small_red_1.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        animateScaleIn(current_step_1, 0, i3i4)
    }

    /**
     * Hides the spinner and shows a message; contentLayout visibility is left as it is.
     */
    override fun showGenericError() {
        progress.visibility = View.GONE
        // step1_red only serves as the anchor view passed to the snackbar helper.
        val snackView = step1_red
        showSnackbar(snackView, R.string.generic_error_message)
    }

    /**
     * Hides the spinner and offers a refresh action on the no-connection message.
     */
    override fun showEmptyState() {
        progress.visibility = View.GONE
        val view = step1_red
        // Dismisses the snackbar before retrying so one tap produces one loadOrder call with the
        // stored orderId.
        val clickAction: (Snackbar) -> Unit = {
            it.dismiss()
            presenter.loadOrder(orderId)
        }

        showSnackbarWithAction(
            view,
            R.string.no_internet_connection,
            R.string.refresh,
            clickAction
        )
    }


    /**
     * Swaps the spinner for the content once loading has finished.
     */
    override fun hideProgress() {
        progress.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
    }

    /**
     * Grows a view vertically from its top edge: X stays at 1 while Y goes from 0 to 1, pivoting
     * on the view's top-left corner. It is used for the connecting lines.
     */
    fun animateScaleReveal(v: View, low: Int, listener: Animation.AnimationListener) {
        // With pivot 0,0 relative to the view itself, the bottom edge moves downward as the line
        // grows; at half time, ignoring overshoot, a 40 px tall line shows about 20 px.
        val anim: Animation = ScaleAnimation(
            1f, 1f,  // Start and end values for the X axis scaling
            0f, 1f,  // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0f,  // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0f
        ) // Pivot point of Y scaling

        anim.duration = animationDuration.toLong()
        anim.startOffset = 0

        // fillAfter keeps the final transform after the animation ends, so the revealed line stays
        // drawn at full height.
        anim.fillAfter = true
        anim.interpolator = OvershootInterpolator()
        anim.setAnimationListener(listener)

        // Made visible before starting so the scaled drawing is shown; the step views are not
        // hidden by resetStepLines, but this keeps the result visible either way.
        v.visibility = View.VISIBLE
        v.startAnimation(anim)
    }

    /**
     * Pops a view in from nothing: both axes scale from 0 to 1 around the view's center. It is
     * used for the circles and current-step markers.
     */
    fun animateScaleIn(
        v: View,
        low: Int,
        listener: Animation.AnimationListener
    ) {

        // Pivot 0.5, 0.5 relative to self means the view grows outward from its center; a 24 px
        // circle is about 12 px wide halfway through, before the overshoot.
        val anim: Animation = ScaleAnimation(
            0f, 1f,  // Start and end values for the X axis scaling
            0f, 1f,  // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0.5f,  // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0.5f
        ) // Pivot point of Y scaling


        // No fillAfter here: the end scale is 1 on both axes, which looks the same as having no
        // transform, so the view stays at full size when the animation is done.
        anim.duration = animationDuration.toLong()
        anim.startOffset = 0

        anim.interpolator = OvershootInterpolator()

        anim.setAnimationListener(listener)

        // Needed because resetStepIcons leaves the current-step markers INVISIBLE; without this,
        // scaling in a marker would draw nothing.
        v.visibility = View.VISIBLE
        v.startAnimation(anim)

    }

}
