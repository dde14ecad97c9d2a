// Stands in for the code the removed kotlin-android-extensions plugin generated for this layout:
// each property looks up the view of the same id.
package kotlinx.android.synthetic.main.activity_track_order_layout

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.brilato.qatar.R

/**
 * Each property repeats the lookup on every read, and a missing id gives null. trackDriverBtn is
 * typed Button, while btnCallDriver is only a View.
 */
val Activity.trackDriverBtn get() = findViewById<Button>(R.id.trackDriverBtn)
val Activity.callDriverConst get() = findViewById<View>(R.id.callDriverConst)
val Activity.btnCallDriver get() = findViewById<View>(R.id.btnCallDriver)
val Activity.txtCallDriverStatus get() = findViewById<TextView>(R.id.txtCallDriverStatus)
val Activity.orderStatusBtn get() = findViewById<View>(R.id.orderStatusBtn)
val Activity.backBtn get() = findViewById<View>(R.id.backBtn)
val Activity.s1Text get() = findViewById<TextView>(R.id.s1Text)
val Activity.s2Text get() = findViewById<TextView>(R.id.s2Text)
val Activity.s4HeadingText get() = findViewById<TextView>(R.id.s4HeadingText)
val Activity.txtPrepareOrder get() = findViewById<TextView>(R.id.txtPrepareOrder)
/**
 * There are five small_red and five current_step properties but only four stepN_red ones. Each is
 * a separate property, so code stepping through them must name each one.
 */
val Activity.small_red_1 get() = findViewById<ImageView>(R.id.small_red_1)
val Activity.small_red_2 get() = findViewById<ImageView>(R.id.small_red_2)
val Activity.small_red_3 get() = findViewById<ImageView>(R.id.small_red_3)
val Activity.small_red_4 get() = findViewById<ImageView>(R.id.small_red_4)
val Activity.small_red_5 get() = findViewById<ImageView>(R.id.small_red_5)
/**
 * The current_step views are plain Views, while the small_red views are ImageViews; only the
 * latter expose image setters.
 */
val Activity.current_step_1 get() = findViewById<View>(R.id.current_step_1)
val Activity.current_step_2 get() = findViewById<View>(R.id.current_step_2)
val Activity.current_step_3 get() = findViewById<View>(R.id.current_step_3)
val Activity.current_step_4 get() = findViewById<View>(R.id.current_step_4)
val Activity.current_step_5 get() = findViewById<View>(R.id.current_step_5)
val Activity.step1_red get() = findViewById<View>(R.id.step1_red)
val Activity.step2_red get() = findViewById<View>(R.id.step2_red)
val Activity.step3_red get() = findViewById<View>(R.id.step3_red)
val Activity.step4_red get() = findViewById<View>(R.id.step4_red)
val Activity.progress get() = findViewById<View>(R.id.progress)
/**
 * Like progress, this is typed only as View, so only the View API is reachable through it.
 */
val Activity.contentLayout get() = findViewById<View>(R.id.contentLayout)
