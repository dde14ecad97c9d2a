/*
 * Full-screen cancel confirmation dialog configured through its nested Builder. The builder holds
 * the two click callbacks and the renew date text, and the dialog reads them from the builder when
 * it is created. onCreate styles the window, inflates the layout, fills in the renew date message
 * and wires the back and cancel buttons. Each button passes the clicked view and the dialog to its
 * callback.
 */
package com.brilato.android.ui.activities.subscription.plandetails.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.appcompat.app.AlertDialog
import com.brilato.qatar.R
import kotlinx.android.synthetic.main.cancle_subscription_alert_dialog.*

class PlanConfirmCancelDialog(val builder: Builder) : AlertDialog(builder.context) {

    private fun initDialogStyle() {
        window?.apply {
            setBackgroundDrawableResource(R.color.transperent)
            setLayout(MATCH_PARENT, MATCH_PARENT)
            attributes.windowAnimations = R.style.DialogAnimationNormal
        }
        setCancelable(true)
    }

    private fun initTextData() {
        // The renew date is passed as a format argument to the string resource.
        renewDateCA.text = context.getString(
            R.string.You_will_continue_to_have, builder.textRenewData
        )
    }

    private fun initActions() {
        fabBack.setOnClickListener {
            builder.onDismissClicked(it, this)
        }
        cancelSubs.setOnClickListener {
            builder.onCancelClicked(it, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initDialogStyle()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cancle_subscription_alert_dialog)
        initTextData()
        initActions()
    }

    // All three lateinit properties must be set before the dialog is created, or reading them
    // throws UninitializedPropertyAccessException.
    class Builder(val context: Context) {
        lateinit var onCancelClicked: (View, Dialog) -> Unit
        lateinit var onDismissClicked: (View, Dialog) -> Unit
        lateinit var textRenewData: String
        /**
         * Created lazily on the first build call; later calls return the same dialog instance.
         */
        private val dialog: PlanConfirmCancelDialog by lazy {
            PlanConfirmCancelDialog(this)
        }

        fun build(): Dialog {
            return dialog
        }

        fun withOnCancelClicked(onCancelClicked: (View, Dialog) -> Unit): Builder {
            this.onCancelClicked = onCancelClicked
            return this
        }

        fun withOnDismissClicked(onDismissClicked: (View, Dialog) -> Unit): Builder {
            this.onDismissClicked = onDismissClicked
            return this
        }

        fun withTextRenewData(text: String): Builder {
            this.textRenewData = text
            return this
        }
    }
}
