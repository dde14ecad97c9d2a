/*
 * A title and subtitle panel inflated from view_crown_confirimation. Both properties write
 * straight to their TextViews on assignment, and both can also be set from XML attributes.
 */
package com.brilato.android.ui.activities.crowns.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brilato.android.StyleableAttrs
import com.brilato.qatar.R

class CrownConfirmationView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, i: Int = 0) :
    ConstraintLayout(context, attributeSet, i) {

    var title: String? = null
        set(value) {
            applyTitle(value)
            field = value
        }
    var subtitle: String? = null
        set(value) {
            applySubtitle(value)
            field = value
        }

    init {
        initView()
        // This must follow initView, because the property setters look up the inflated TextViews.
        initAttrs(attributeSet)
    }

    private fun initAttrs(attributeSet: AttributeSet?) {
        context.obtainStyledAttributes(attributeSet, StyleableAttrs.sixthAttrs).apply {
            // In StyleableAttrs.sixthAttrs, index 1 holds the title and index 0 the subtitle, the
            // reverse of the order in which the properties are declared.
            title = getString(1)
            subtitle = getString(0)

            recycle()
        }
    }

    private fun applySubtitle(value: String?) {
        findViewById<TextView>(R.id.textSubTitle).text = value
    }

    private fun applyTitle(value: String?) {
        findViewById<TextView>(R.id.textTitle).text = value
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_crown_confirimation, this, true)
    }
}
