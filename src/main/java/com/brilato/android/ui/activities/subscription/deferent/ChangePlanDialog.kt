/*
 * Shows a full-screen, non-cancelable confirmation dialog with a title, body text and two buttons,
 * all set up through the nested Builder. The builder collects the texts and click callbacks;
 * build() returns a dialog that is created lazily from it, so repeated build() calls return the
 * same instance. The dialog reads every builder field in onCreate, so all four must be set before
 * the dialog is shown. An unset lateinit field throws at that point.
 */
package com.brilato.android.ui.activities.subscription.deferent

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import app.extensions.setTextOrHide

import com.brilato.qatar.R

class ChangePlanDialog(
    private val builder: Builder
) : AlertDialog(builder.context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Cancelability, the window background, the size and the animation are set before
        // super.onCreate and before the content view is attached.
        initDialogStyle()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_change_plan)
        initData()
    }

    private fun initData() {
        findViewById<TextView>(R.id.textTitle)!!.setTextOrHide(builder.textTitle)
        findViewById<TextView>(R.id.textContent)!!.setTextOrHide(builder.textContent)
        // Each callback gets the clicked button and this dialog, and neither button dismisses the
        // dialog by itself, so the caller must call dismiss when needed.
        findViewById<Button>(R.id.actionPositive)!!
            .setOnClickListener { builder.onPositiveClicked(it, this) }
        findViewById<Button>(R.id.actionNegative)!!
            .setOnClickListener { builder.onNegativeClicked(it, this) }
    }

    private fun initDialogStyle() {
        setCancelable(false)
        window?.run {
            setBackgroundDrawableResource(R.color.transperent)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            attributes.windowAnimations = R.style.DialogAnimationNormal
        }
    }

    class Builder(val context: Context) {

        /**
         * The dialog is built only on the first build() call, and it receives this builder, whose
         * fields it reads later in onCreate.
         */
        private val dialog: ChangePlanDialog by lazy {
            ChangePlanDialog(
                this
            )
        }

        lateinit var textTitle: String

        lateinit var textContent: String

        lateinit var onPositiveClicked: (View, Dialog) -> Unit

        lateinit var onNegativeClicked: (View, Dialog) -> Unit

        fun build(): Dialog {
            return dialog
        }

        fun withTitle(title: String) = apply { textTitle = title }

        fun withContent(content: String) = apply { textContent = content }

        fun withOnPositiveClicked(onPositiveClicked: (View, Dialog) -> Unit) =
            apply { this.onPositiveClicked = onPositiveClicked }

        fun withOnNegativeClicked(onNegativeClicked: (View, Dialog) -> Unit) =
            apply { this.onNegativeClicked = onNegativeClicked }
    }
}
