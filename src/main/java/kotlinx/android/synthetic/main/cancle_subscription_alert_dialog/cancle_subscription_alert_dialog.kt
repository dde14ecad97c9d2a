// Stands in for the code the removed kotlin-android-extensions plugin generated for this layout:
// each property looks up the view of the same id.
package kotlinx.android.synthetic.main.cancle_subscription_alert_dialog

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.brilato.qatar.R

val Dialog.renewDateCA get() = findViewById<TextView>(R.id.renewDateCA)
val Dialog.fabBack get() = findViewById<View>(R.id.fabBack)
val Dialog.cancelSubs get() = findViewById<View>(R.id.cancelSubs)
