/*
 * Shows a full-width dialog with a transparent background that offers three actions: close it,
 * dial the customer care number from the app settings, or hand off to live chat through the
 * callback given by the creator. onCreate sets up the window before inflating the layout, then
 * wires each button to a handler that dismisses the dialog.
 */
package app.livechat

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.brilato.android.app.CarriageApplication
import com.brilato.qatar.R

/**
 * onLiveChatClicked runs only after the dialog is dismissed, so whatever the chat action opens is
 * left to the caller.
 */
class LiveChatPopup(context: Context, val onLiveChatClicked: () -> Unit) : AlertDialog(context) {

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun initActions() {
        findViewById<LinearLayout>(R.id.closeLayout)!!.setOnClickListener(
            ::onCloseClicked
        )
        findViewById<TextView>(R.id.customerCareButton)!!.setOnClickListener(
            ::onCustomerCareClicked
        )
        findViewById<TextView>(R.id.liveChatButton)!!.setOnClickListener(
            ::onChatClicked
        )
    }

    private fun onCustomerCareClicked(view: View) {
        context.startActivity(
            Intent(
                Intent.ACTION_DIAL,
                CarriageApplication.settings?.let {
                    Uri.parse("tel:${it.customer_care_number}")
                }
            )
        )
        dismiss()
    }

    private fun onChatClicked(view: View) {
        dismiss()
        onLiveChatClicked()
    }

    private fun configureWindow() {
        window?.let {
            it.requestFeature(Window.FEATURE_NO_TITLE)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.attributes.windowAnimations = R.style.AreaDialogAnimation
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestFeature must run before any content is added, so the window is configured ahead
        // of super.onCreate and setContentView.
        configureWindow()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.livechat_customer_care_popup_layout)
        initActions()
    }
}
