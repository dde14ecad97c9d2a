/*
 * Shows a pickup order's progress as a four-step tracker, and lets the user call the branch, open
 * the order status screen or get directions to the pickup location. onCreate hands off to
 * initPresenter, which reads the ORDER_ID extra, builds an OrderDetailsPresenter over the
 * CarriageRepository singleton, attaches this activity as its OrderDetailsView and starts the
 * load. The presenter then calls back into the view methods. showOrderResult fills the labels and
 * the track button, a show* status method replays the tracker animation from a gray reset up to
 * the current step, and hideProgress or showEmptyState replaces the spinner. The stored orderId
 * and the presenter's orderResult are shared state, read later by the menu, the maps button and
 * the retry action, so those handlers rely on initPresenter having run in onCreate.
 */
package com.brilato.android.ui.activities.trackorder

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.OnClick
import com.brilato.android.data.models.orderdetailsmap.OrderDetailsMapOrder
import com.brilato.android.ui.activities.BaseActivity
import com.brilato.android.ui.activities.orderstatus.OrderStatusActivity
import com.brilato.android.ui.activities.subscription.common.BlackCommon
import com.brilato.qatar.R
import com.google.android.material.snackbar.Snackbar
import app.livechat.SupportContactHandler
import order.OrderDetailsPresenter
import order.OrderDetailsView
import order.OrderResult
import app.local.CarriageRepository

/**
 * Implements OrderDetailsView so the presenter can push order data and status changes straight
 * into this screen; the layout id reaches BaseActivity through setLayoutID.
 */
class TrackPickupOrderActivity : BaseActivity(), OrderDetailsView {
    /**
     * Public and lateinit: it is assigned only in initPresenter and read by the support menu item,
     * openMaps and the snackbar retry, all of which expect onCreate to have run first.
     */
    lateinit var mPresenter: OrderDetailsPresenter
    /**
     * Order id taken from the launching intent; it is reused for every reload and forwarded to
     * OrderStatusActivity.
     */
    private lateinit var orderId: String
    /**
     * Length in milliseconds of every single icon or line animation. Chains run one segment after
     * another, so showCompletedPickup, with four icons and three lines, takes 7 × 700 = 4900 ms.
     */
    private var animationDuration = 700

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Presenter setup and the first load run on every creation of the activity, including a
        // re-creation.
        initPresenter()
    }

    override fun setLayoutID(): Int {
        // Layout resource supplied to BaseActivity for this screen.
        return R.layout.activity_track_pickup_order_layout
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume rather than once in onCreate, so the colour is set again when
        // the user returns from a screen opened from here.
        changeStatusBarColor(this, window, supportActionBar)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The inflated menu supplies the action_call_cs item that onOptionsItemSelected handles.
        menuInflater.inflate(R.menu.menu_order_status, menu)
        return super.onCreateOptionsMenu(menu)
    }


    @OnClick(2131296519)
    fun openOrderStatusActivity() {
        // Opens the order status screen for the same order, passing the id under the same ORDER_ID
        // key that initPresenter reads.
        val intent = Intent(this@TrackPickupOrderActivity, OrderStatusActivity::class.java)
        intent.putExtra("ORDER_ID", orderId)
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow behaves like the back button.
            android.R.id.home -> onBackPressed()
            // Uses the branch phone of the loaded order; before a result arrives, orderResult is
            // null and the safe calls pass null on to SupportContactHandler.
            R.id.action_call_cs -> SupportContactHandler(
                mPresenter.orderResult?.order?.branch_phone,
                this@TrackPickupOrderActivity
            ).requestSupport()
        }
        // Both handled items still fall through to the base implementation, and its return value
        // is what the framework receives.
        return super.onOptionsItemSelected(item)
    }

    @OnClick(2131296478)
    fun back() {
        // Same behaviour as the toolbar up arrow.
        onBackPressed()
    }

    override fun showCompletedPayment() {
        // Every status method starts from a fully gray tracker, so a repeated status, or a move to
        // a lower step, replays the animation from the first icon instead of building on old
        // state.
        resetStepLines()
        resetStepIcons()

        // Ticks the first icon at both the start and the end of its scale; nothing follows,
        // because payment is the first step.
        val animationListener1 = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_1).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_1).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_1).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_1).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }
        // Grows the current_step_1 marker, which resetStepIcons left INVISIBLE; animateStepIn
        // makes it visible before scaling.
        animateStepIn(findViewById(R.id.current_step_1), 0, animationListener1)
    }

    override fun showReceivedByRestaurant() {
        resetStepLines()
        resetStepIcons()

        // Listeners are declared from the last step back to the first. Each listener's
        // onAnimationEnd starts the next animation with the following listener, and a local val
        // must exist before an earlier listener can refer to it.
        val animationListener3 = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_2).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_2).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_2).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_2).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        }

        // Colours the first connecting line as soon as it starts growing, then on end hands over
        // to the step-two marker.
        val animationListener2 = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                findViewById<View>(R.id.step1_red).setBackgroundColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.colorAccent
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                // Last link: shows the current_step_2 marker while animationListener3 ticks
                // small_red_2.
                animateStepIn(findViewById(R.id.current_step_2), 1, animationListener3)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }

        // First link: ticks small_red_1, then grows the line below it.
        val animationListener1 = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_1).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_1).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_1).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_1).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
                animateLineIn(findViewById(R.id.step1_red), 1, animationListener2)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }

        animateStepIn(findViewById(R.id.small_red_1), 0, animationListener1)
    }

    override fun showReadyForPickup() {
        resetStepLines()
        resetStepIcons()

        // Final link of this chain: it ticks the third icon while the current_step_3 marker scales
        // in.
        val animationListener5 = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_3).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_3).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_3).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_3).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        // Runs after icon 2 finishes. The second line turns colorAccent as it grows, and its end
        // starts the step-three marker.
        val animationListener4 = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                findViewById<View>(R.id.step2_red).setBackgroundColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.colorAccent
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                animateStepIn(findViewById(R.id.current_step_3), 1, animationListener5)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }

        val animationListener3 = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_2).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_2).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_2).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_2).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
                // The second line is grown only once icon 2 has finished scaling.
                animateLineIn(findViewById(R.id.step2_red), 2, animationListener4)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        }

        val animationListener2 = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                findViewById<View>(R.id.step1_red).setBackgroundColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.colorAccent
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                // Here the second step is a completed icon rather than the current marker, so
                // small_red_2 itself is scaled in, unlike showReceivedByRestaurant.
                animateStepIn(findViewById(R.id.small_red_2), 1, animationListener3)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }

        val animationListener1 = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_1).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_1).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_1).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_1).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
                animateLineIn(findViewById(R.id.step1_red), 1, animationListener2)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        }

        animateStepIn(findViewById(R.id.small_red_1), 0, animationListener1)
    }

    override fun showCompletedPickup() {
        resetStepLines()
        resetStepIcons()

        // Last link: the fourth icon is scaled in and ticked, and no current marker is shown for
        // this status.
        val animationListener7 = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_4).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_4).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_4).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_4).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        // The third line is coloured and grown after icon 3, then it starts icon 4.
        val animationListener6 = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                findViewById<View>(R.id.step3_red).setBackgroundColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.colorAccent
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                animateStepIn(findViewById(R.id.small_red_4), 1, animationListener7)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }

        val animationListener5 = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_3).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_3).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_3).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_3).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
                // The third line starts only once icon 3 is done.
                animateLineIn(findViewById(R.id.step3_red), 3, animationListener6)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        }

        val animationListener4 = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                findViewById<View>(R.id.step2_red).setBackgroundColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.colorAccent
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                animateStepIn(findViewById(R.id.small_red_3), 1, animationListener5)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }

        val animationListener3 = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_2).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_2).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_2).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_2).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
                animateLineIn(findViewById(R.id.step2_red), 2, animationListener4)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        }

        val animationListener2 = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                findViewById<View>(R.id.step1_red).setBackgroundColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.colorAccent
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                animateStepIn(findViewById(R.id.small_red_2), 1, animationListener3)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }

        val animationListener1 = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_1).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_1).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_1).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_1).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
                animateLineIn(findViewById(R.id.step1_red), 1, animationListener2)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        }

        animateStepIn(findViewById(R.id.small_red_1), 0, animationListener1)
    }

    //Animates active step icon
    fun animateStepIn(
        image: View,
        step: Int,
        animationListener: Animation.AnimationListener
    ) {
        // Scales from nothing to full size on both axes around the view's centre (pivot 0.5 of its
        // own width and height), so the icon pops out from its middle.
        val anim = ScaleAnimation(
            0.0f, 1.0f, 0.0f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        anim.duration = animationDuration.toLong()
        anim.startOffset = 0
        // OvershootInterpolator lets the scale pass full size briefly before it settles, within
        // the same 700 ms.
        anim.interpolator = OvershootInterpolator()
        // Made visible before starting, because resetStepIcons leaves the current_step markers
        // INVISIBLE and an animation on an invisible view would not be seen.
        image.visibility = View.VISIBLE
        // The status chains depend on this listener's onAnimationEnd to launch their next segment.
        anim.setAnimationListener(animationListener)
        image.startAnimation(anim)
    }

    //Animates line between step icons
    // so basically it just animates the bar between two steps
    fun animateLineIn(line: View, step: Int, animationListener: Animation.AnimationListener) {
        // Only the vertical scale changes, from 0 to 1, pivoted at the view's top-left corner, so
        // the line grows downward from its top edge and keeps its width.
        val anim = ScaleAnimation(
            1.0f, 1.0f, 0.0f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
        )
        anim.duration = animationDuration.toLong()
        anim.startOffset = 0
        // fillAfter keeps the final transform after the animation ends, so the line stays fully
        // drawn.
        anim.fillAfter = true
        line.visibility = View.VISIBLE
        anim.interpolator = OvershootInterpolator()
        anim.setAnimationListener(animationListener)
        line.startAnimation(anim)
    }

    //Resets step lines between steps
    fun resetStepLines() {
        // Puts every connecting line back to the gray track colour; the show* listeners later
        // paint them colorAccent as they grow.
        findViewById<View>(R.id.step1_red).setBackgroundColor(
            ContextCompat.getColor(applicationContext, R.color.gray_track_step_color)
        )
        // Clearing the view's animation drops the transform left by an earlier chain, such as the
        // fillAfter state from animateLineIn.
        findViewById<View>(R.id.step1_red).animation = null
        findViewById<View>(R.id.step2_red).setBackgroundColor(
            ContextCompat.getColor(
                applicationContext, R.color.gray_track_step_color
            )
        )
        findViewById<View>(R.id.step2_red).animation = null
        findViewById<View>(R.id.step3_red).setBackgroundColor(
            ContextCompat.getColor(
                applicationContext, R.color.gray_track_step_color
            )
        )
        findViewById<View>(R.id.step3_red).animation = null
    }

    //Resets step icons between steps
    fun resetStepIcons() {
        // Each icon goes back to a gray circle with no tick image.
        findViewById<ImageView>(R.id.small_red_1).setBackgroundResource(R.drawable.gray_circle_back)
        findViewById<ImageView>(R.id.small_red_1).setImageDrawable(null)
        findViewById<ImageView>(R.id.small_red_1).animation = null
        findViewById<ImageView>(R.id.small_red_2).setBackgroundResource(R.drawable.gray_circle_back)
        findViewById<ImageView>(R.id.small_red_2).setImageDrawable(null)
        findViewById<ImageView>(R.id.small_red_2).animation = null
        findViewById<ImageView>(R.id.small_red_3).setBackgroundResource(R.drawable.gray_circle_back)
        findViewById<ImageView>(R.id.small_red_3).setImageDrawable(null)
        findViewById<ImageView>(R.id.small_red_3).animation = null
        findViewById<ImageView>(R.id.small_red_4).setBackgroundResource(R.drawable.gray_circle_back)
        findViewById<ImageView>(R.id.small_red_4).setImageDrawable(null)
        findViewById<ImageView>(R.id.small_red_4).animation = null
        // The current-step markers are hidden, not gone, so they keep their place in the layout
        // and animateStepIn only has to make them visible.
        findViewById<ImageView>(R.id.current_step_1).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.current_step_1).animation = null
        findViewById<ImageView>(R.id.current_step_2).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.current_step_2).animation = null
        findViewById<ImageView>(R.id.current_step_3).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.current_step_3).animation = null
        findViewById<ImageView>(R.id.current_step_4).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.current_step_4).animation = null
    }

    override fun showArrivedAtCustomer() {
        // Same reset and chained listeners as the other status methods, ending with the
        // current_step_4 marker while animationListener9 ticks the fourth icon.
        resetStepLines()
        resetStepIcons()

        val animationListener9 = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_4).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_4).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_4).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_4).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        val animationListener8 = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                findViewById<View>(R.id.step3_red).setBackgroundColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.colorAccent
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                animateStepIn(findViewById(R.id.current_step_4), 1, animationListener9)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }

        val animationListener7 = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_3).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_3).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_3).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_3).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
                animateLineIn(findViewById(R.id.step3_red), 4, animationListener8)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        }

        val animationListener6 = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                findViewById<View>(R.id.step3_red).setBackgroundColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.colorAccent
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                animateStepIn(findViewById(R.id.small_red_3), 1, animationListener7)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }

        val animationListener5 = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_3).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_3).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_3).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_3).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
                animateLineIn(findViewById(R.id.step3_red), 3, animationListener6)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        }

        val animationListener4 = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                findViewById<View>(R.id.step2_red).setBackgroundColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.colorAccent
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                animateStepIn(findViewById(R.id.small_red_3), 1, animationListener5)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }

        val animationListener3 = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_2).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_2).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_2).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_2).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
                animateLineIn(findViewById(R.id.step2_red), 2, animationListener4)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        }

        val animationListener2 = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                findViewById<View>(R.id.step1_red).setBackgroundColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.colorAccent
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                animateStepIn(findViewById(R.id.small_red_2), 1, animationListener3)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }

        val animationListener1 = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_1).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_1).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<ImageView>(R.id.small_red_1).setBackgroundResource(R.drawable.track_red_circle)
                findViewById<ImageView>(R.id.small_red_1).setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_tracking_tick
                    )
                )
                animateLineIn(findViewById(R.id.step1_red), 1, animationListener2)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        }

        // Starts with icon 1; from there, each onAnimationEnd launches the next segment.
        animateStepIn(findViewById(R.id.small_red_1), 0, animationListener1)
    }

    override fun showOrderCompleted() {

    }

    override fun showOrderResult(result: OrderResult) {
        // Button state is set from the order status first. updateButtonState may call
        // onBackPressed for one status, and the label updates below still run after it.
        updateButtonState(result.order)
        // A fresh click listener is set on each result; while updateButtonState keeps the button
        // disabled, its clicks do not reach openMaps.
        findViewById<Button>(R.id.track_button).setOnClickListener {
            openMaps()
        }

        // Both status labels insert the location name into their string templates with
        // String.format.
        findViewById<TextView>(R.id.status_one_label).text = String.format(
            getString(
                R.string.status_one_text
            ), result.order.location_name)

        findViewById<TextView>(R.id.status_two_label).text = String.format(
            getString(
                R.string.status_two_text
            ),
            result.order.location_name
        )

        // A vertical_id of 1 picks being_prepared; any other value, including 0, picks
        // being_prepared_vertical.
        val preparingText = if (result.order.vertical_id == 1) getString(R.string
            .being_prepared) else getString(R.string.being_prepared_vertical)

        findViewById<TextView>(R.id.preparing_label).text = preparingText
    }

    private fun updateButtonState(order: OrderDetailsMapOrder) {
        // Statuses up to 4 enable the button. For example, status 3 gives an enabled outlined
        // button with the coloured track icon, while status 5 or 7 gives the disabled background,
        // white text and the gray icon.
        if (order.status <= 4) {
            findViewById<Button>(R.id.track_button).isEnabled = true
            findViewById<Button>(R.id.track_button).isClickable = true
            findViewById<Button>(R.id.track_button).setBackgroundResource(R.drawable.brand_button_outline_back)
            // Text colour depends on the Black subscription check: black for a valid subscriber,
            // colorAccent otherwise.
            if(BlackCommon.isValidBlackSubscriber(applicationContext)) {
                findViewById<Button>(R.id.track_button).setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.black
                    )
                )
            }else{
                findViewById<Button>(R.id.track_button).setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.colorAccent
                    )
                )
            }
            // The icon goes in the end slot of the relative compound drawables, so it follows the
            // text direction.
            findViewById<Button>(R.id.track_button).setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(applicationContext, R.drawable.ic_track_icon_my_orders),
                null
            )
        } else {
            findViewById<Button>(R.id.track_button).isEnabled = false
            findViewById<Button>(R.id.track_button).isClickable = false
            findViewById<Button>(R.id.track_button).setBackgroundResource(R.drawable.track_button_disbaled)
            findViewById<Button>(R.id.track_button).setTextColor(
                ContextCompat.getColor(
                    applicationContext,
                    android.R.color.white
                )
            )
            findViewById<Button>(R.id.track_button).setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(applicationContext, R.drawable.ic_track_icon_my_orders_gray),
                null
            )
        }
        // Checked after styling, so status 7 first gets the disabled look and then leaves the
        // screen through onBackPressed.
        if (order.status == 7) {
            onBackPressed()
        }
    }

    override fun hideProgress() {
        // Replaces the spinner with the content; showEmptyState also calls this so the tracker
        // shows behind the snackbar.
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
        findViewById<View>(R.id.content_layout).visibility = View.VISIBLE
    }

    override fun showEmptyState() {
        hideProgress()
        // Any view in the hierarchy can serve as the anchor, because Snackbar walks up from it to
        // find a parent to attach to.
        val rootView = findViewById<View>(R.id.step1_red)
        // The duration argument is a custom length in milliseconds, 100000 here, so the message
        // stays up until it times out or the refresh action dismisses it.
        val snackBar = Snackbar.make(rootView, R.string.no_internet_connection, 100000)
            .setActionTextColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
        // Refresh passes this activity along so the handler can reach its presenter and stored
        // orderId.
        snackBar.setAction(R.string.refresh) { onSnackbarRetryClick(snackBar, this, it) }
        snackBar.show()
    }

    private fun onSnackbarRetryClick(
        snackBar: Snackbar,
        orderStatusActivity: TrackPickupOrderActivity,
        view: View
    ) {
        // The snackbar is dismissed first. The reload result then arrives through the usual view
        // callbacks, which may call showEmptyState again.
        snackBar.dismiss()
        orderStatusActivity.mPresenter.loadOrder(orderStatusActivity.orderId)
    }

    private fun initPresenter() {
        // A missing extra falls back to an empty id instead of null, because orderId is a non-null
        // String.
        orderId = intent.getStringExtra("ORDER_ID") ?: ""
        // Created here rather than injected, over the repository singleton.
        mPresenter = OrderDetailsPresenter(CarriageRepository.getInstance())
        // Attached before loadOrder so the presenter has a view to call back into.
        mPresenter.attachView(this)
        mPresenter.loadOrder(orderId)
    }

    //This will open google maps to the orders location
    private fun openMaps() {
        super.hideProgress()
        // Builds a Google Maps directions link with an empty start, using the order's
        // delivery_from latitude and longitude from the presenter's last loaded result as the
        // destination.
        val gmmIntentUri =
            Uri.parse("http://maps.google.com/maps?saddr=&daddr=${mPresenter.orderResult?.order?.delivery_from?.latitude},${mPresenter.orderResult?.order?.delivery_from?.longitude}")
        // ACTION_VIEW lets whichever installed app handles the link open it.
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        startActivity(mapIntent)
    }
}
