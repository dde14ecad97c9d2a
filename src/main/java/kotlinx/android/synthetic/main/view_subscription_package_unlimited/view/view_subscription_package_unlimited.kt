// Stands in for the code the removed kotlin-android-extensions plugin generated for this layout:
// each property looks up the view of the same id.
package kotlinx.android.synthetic.main.view_subscription_package_unlimited.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.brilato.qatar.R

val View.buttonAction get() = findViewById<Button>(R.id.buttonAction)
val View.textTitle get() = findViewById<TextView>(R.id.textTitle)
val View.textSubTitle get() = findViewById<TextView>(R.id.textSubTitle)
