// Stands in for the code the removed kotlin-android-extensions plugin generated for this layout:
// each property looks up the view of the same id.
package kotlinx.android.synthetic.main.item_package_remaining.view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.brilato.qatar.R

val View.textCountUsage get() = findViewById<TextView>(R.id.textCountUsage)
val View.textTotalCount get() = findViewById<TextView>(R.id.textTotalCount)
val View.progress get() = findViewById<ProgressBar>(R.id.progress)
val View.imageUnlimited get() = findViewById<ImageView>(R.id.imageUnlimited)
val View.textCategories get() = findViewById<TextView>(R.id.textCategories)
