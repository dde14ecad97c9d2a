/*
 * Shows a confirmation dialog with an optional message and two buttons, and each button passes the
 * current Dialog to a callback from the caller. It is built through create, which stores the
 * message and callbacks before the fragment is shown. initViews then fills in the title and wires
 * the buttons, and the dialog cannot be dismissed by the back key or by an outside touch.
 */
package app.cart.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.base.BaseDialogFragment
import com.brilato.qatar.R

class CartDialog : BaseDialogFragment() {

    private var message: String? = null
    /**
     * Both callbacks are lateinit and must be assigned before a button is clicked, normally by
     * create.
     */
    lateinit var onPositive: (Dialog) -> Boolean
    lateinit var onNegative: (Dialog) -> Boolean

    override fun getLayoutRes(): Int = R.layout.dialog_cart

    fun setMessage(message: String?) {
        this.message = message
    }

    private fun onPositiveClick(view: View) {
        // Does nothing when the fragment currently has no dialog.
        dialog?.let { onPositive(it) }
    }

    private fun onNegativeClick(view: View) {
        dialog?.let { onNegative(it) }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The layout's own title text is replaced only when a message was set.
        message?.let { (view?.findViewById<TextView>(R.id.CART_TITLE_TV_DIALOG) as TextView).text = it }

        (view?.findViewById<Button>(R.id.CART_POSITIVE_BTN_DIALOG) as Button).setOnClickListener(::onPositiveClick)
        (view?.findViewById<Button>(R.id.CART_NEGATIVE_BTN_DIALOG) as Button).setOnClickListener(::onNegativeClick)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the fragment starts out non-cancelable.
        isCancelable = false
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Overrides the touch-outside cancelling enabled in BaseDialogFragment.onCreateDialog.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    companion object {
        fun create(message: String, onPositive: (Dialog) -> Boolean, onNegative: (Dialog) -> Boolean): CartDialog {
            return CartDialog().apply {
                setMessage(message)
                this.onPositive = onPositive
                this.onNegative = onNegative
            }
        }
    }
}
