/*
 * Routes a support request either to chat or to the phone dialer, depending on the app settings.
 * requestSupport does nothing without settings. If chat is enabled and a customer care number
 * exists, it shows a dialog with close, call and chat buttons. If chat is enabled with no number,
 * it opens the chat conversations directly, and otherwise it dials. Calls use the number passed at
 * construction when present and fall back to the settings number.
 */
package app.livechat

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import app.freshchat.FreshchatHelper
import com.brilato.android.app.CarriageApplication
import com.brilato.qatar.R

class SupportContactHandler(
    private val phoneNumber: String?,
    val context: Context
) {

    /**
     * A null phone falls back to the settings customer care number, and if settings is also null
     * the dialer opens with no number filled in.
     */
    private fun dialPhone(phone: String?) {
        if (phone == null) {
            val intent = Intent(Intent.ACTION_DIAL)
            if (CarriageApplication.settings != null) {
                intent.data =
                    Uri.parse("tel:" + CarriageApplication.settings?.customer_care_number)
            }
            context.startActivity(intent)
        } else {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$phone")
            context.startActivity(intent)
        }
    }

    /*
        Open chat or telephone
    */
    private fun openSupport(context: Context) {
        // Only an explicit true enables chat, so a null settings object or a null flag sends the
        // user to the dialer.
        if (CarriageApplication.settings?.isChat_enable == true) {
            contactCustomerCare(context)
        } else {
            dialPhone(phoneNumber)
        }
    }

    /**
     * Contact customer care
     *
     * @param context context
     */
    private fun contactCustomerCare(context: Context) {
        val dialogNumber = CarriageApplication.settings?.customer_care_number

        // Nothing to do without settings
        if (CarriageApplication.settings == null) {
            return
        }

        // If dial call option is not available
        if (TextUtils.isEmpty(dialogNumber)) {
            launchChatScreen()
        }
        // If dial call option is available
        else {
            showCustomerCareDialog(context)
        }
    }

    private fun launchChatScreen() {
        FreshchatHelper.showConversations(context)
    }

    private fun setupDialogActions(dialog: Dialog, context: Context) {
        dialog.findViewById<LinearLayout>(R.id.closeLayout).setOnClickListener { dismissDialog(dialog, it) }
        dialog.findViewById<TextView>(R.id.customerCareButton).setOnClickListener { onDialPhoneClicked(dialog, it) }
        dialog.findViewById<TextView>(R.id.liveChatButton).setOnClickListener { onChatScreenClicked(dialog, it) }
    }

    private fun dismissDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Each button handler runs its action first and then dismisses the dialog.
     */
    private fun onDialPhoneClicked(dialog: Dialog, view: View) {
        dialPhone(phoneNumber)
        dialog.dismiss()
    }

    private fun onChatScreenClicked(dialog: Dialog, view: View) {
        launchChatScreen()
        dialog.dismiss()
    }

    private fun configureDialogWindow(window: Window, dialog: Dialog) {
        window.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            // The layout is set inside the window setup because requestFeature must come before
            // setContentView, and setupDialogActions needs these views present for findViewById.
            dialog.setContentView(R.layout.livechat_customer_care_popup_layout)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun showCustomerCareDialog(context: Context) {
        val dialog = Dialog(context)
        // If the dialog has no window, nothing is configured or shown.
        dialog.window?.let { window ->
            configureDialogWindow(window, dialog)
            setupDialogActions(dialog, context)
            dialog.show()
        }
    }

    /**
     * Request customer care support
     */
    fun requestSupport() {
        if (CarriageApplication.settings != null) {
            openSupport(context)
        }
    }
}
