// Stands in for the code the removed kotlin-android-extensions plugin generated for this layout:
// each property looks up the view of the same id.
package kotlinx.android.synthetic.main.view_subscription_package.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilato.qatar.R

val View.buttonAction get() = findViewById<Button>(R.id.buttonAction)
val View.recyclerRemaining get() = findViewById<RecyclerView>(R.id.recyclerRemaining)
val View.textTitle get() = findViewById<TextView>(R.id.textTitle)
val View.textSubTitle get() = findViewById<TextView>(R.id.textSubTitle)
