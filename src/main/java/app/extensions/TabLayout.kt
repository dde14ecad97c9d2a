/*
 * Gives tabs a custom TextView title and keeps its color in step with selection. setTabTitle
 * colors tab 0 as selected and the rest light gray. setTabSelectionCallbacks then recolors on each
 * change before forwarding to the optional lambdas. The selected color is black for a valid black
 * subscriber and colorPrimary otherwise, so both functions must pick it the same way.
 */
package app.extensions

import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.helpers.FontUtils
import com.brilato.android.app.CarriageApplication
import com.brilato.android.ui.activities.subscription.common.BlackCommon
import com.brilato.qatar.R
import com.google.android.material.tabs.TabLayout

fun TabLayout.Tab.setTabTitle(textTitle: String, index: Int) {
    // Inflated with the application context and no parent, so the layout's root params are not
    // applied.
    val v = LayoutInflater.from(CarriageApplication.context)
        .inflate(R.layout.custom_textview, null) as TextView
    v.typeface = FontUtils.getRegularFont(v.context)
    v.text = textTitle
    v.isAllCaps = false
    // Index 0 is assumed to be the initially selected tab. If another tab starts selected, colors
    // stay wrong until the first selection event.
    if (index == 0) {

        val colorRes = if (BlackCommon.isValidBlackSubscriber(v.context)) R.color.black else R.color.colorPrimary
        v.setTextColor(ContextCompat.getColor(v.context,colorRes))

    } else {
        v.setTextColor(ContextCompat.getColor(v.context,R.color.light_gray))
    }


    customView = v
}



fun TabLayout.setTabSelectionCallbacks(
        onSelected: ((TabLayout.Tab) -> Unit)? = null,
        onUnselected: ((TabLayout.Tab) -> Unit)? = null,
        onReselected: ((TabLayout.Tab) -> Unit)? = null
) {
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Tabs without a custom view skip recoloring. The cast assumes the custom view is the
            // TextView set by setTabTitle.
            if (tab.customView != null) {
                val v = tab.customView as TextView

                val colorRes = if (BlackCommon.isValidBlackSubscriber(v.context)) R.color.black else R.color.colorPrimary
                (tab.customView as TextView).setTextColor(ContextCompat.getColor((tab.customView as TextView).context,colorRes))
            }
            // The caller's lambda runs after the color change.
            onSelected?.invoke(tab)

        }

        override fun onTabUnselected(tab: TabLayout.Tab) {

            if (tab.customView != null) {
                (tab.customView as TextView).setTextColor(ContextCompat.getColor((tab.customView as TextView).context,R.color.light_gray))
            }
            onUnselected?.invoke(tab)

        }

        // Reselection changes no colors.
        override fun onTabReselected(tab: TabLayout.Tab) {
            onReselected?.invoke(tab)
        }

    })
}
