// Stands in for the code the removed kotlin-android-extensions plugin generated for this layout:
// each property looks up the view of the same id.
package kotlinx.android.synthetic.main.activity_subscriptions

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilato.qatar.R
import com.google.android.material.appbar.AppBarLayout

val Activity.actionPositive get() = findViewById<Button>(R.id.actionPositive)
val Activity.check_terms get() = findViewById<CheckBox>(R.id.check_terms)
val Activity.actionsPanel get() = findViewById<View>(R.id.actionsPanel)
val Activity.listSubscriptions get() = findViewById<RecyclerView>(R.id.listSubscriptions)
val Activity.progress_bar get() = findViewById<View>(R.id.progress_bar)
val Activity.appBar get() = findViewById<AppBarLayout>(R.id.appBar)
val Activity.placeHolder get() = findViewById<View>(R.id.placeHolder)
val Activity.textPlaceHolderMessage get() = findViewById<TextView>(R.id.textPlaceHolderMessage)
