/*
 * Shows a dialog that collects a card CVV in a line-style PIN field and passes it to the host
 * Context, which receives it through CvvCallback. onAttach captures the host, and onViewCreated
 * focuses the field and opens the keyboard. The Yes button is wired only after the field reports a
 * complete entry, so nothing can be submitted before then. No dismisses the dialog both before and
 * after completion.
 */
package app.payment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import app.base.BaseDialogFragment
import com.brilato.qatar.R
import com.poovam.pinedittextfield.LinePinField
import com.poovam.pinedittextfield.PinField

class CvvDialogFragment : BaseDialogFragment() {
    override fun getLayoutRes(): Int {
        return R.layout.dialog_cvv
    }

    /**
     * Assigned only in onAttach, and only when the host Context implements CvvCallback.
     */
    lateinit var cvvContract: CvvCallback

    companion object {
        @JvmStatic
        fun create() = CvvDialogFragment()
    }

    override fun initViews(state: Bundle?) {
        requireView().findViewById<LinePinField>(R.id.pinField).requestFocus()
        setupPinField()

        requireView().findViewById<Button>(R.id.btnNo).setOnClickListener { dismissDialog() }
    }


    fun setupPinField() {

        requireView().findViewById<LinePinField>(R.id.pinField).setOnTextCompleteListener(
                object : PinField.OnTextCompleteListener {
                    // Each completion sets a new Yes listener that replaces the old one, so the
                    // most recently completed text is the one submitted.
                    override fun onTextComplete(enteredText: String): Boolean {
                        val btnYesClear =
                                requireView().findViewById<Button>(R.id.btnYes)
                        btnYesClear.setOnClickListener(View.OnClickListener {
                            submitCvv(enteredText)
                        })
                        val btnNoClear =
                                requireView().findViewById<Button>(R.id.btnNo)
                        btnNoClear.setOnClickListener(View.OnClickListener {
                            dismissDialog()
                        })
                        return true
                    }
                })
    }

    fun dismissDialog() {
        dismiss()
    }

    fun submitCvv(cvv: String) {
        // The dialog is dismissed before the host receives the CVV.
        dismiss()
        cvvContract.fireActionCheckout(cvv)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            cvvContract = context as CvvCallback
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    override public fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<LinePinField>(R.id.pinField).requestFocus()
        val isClickable = requireView().findViewById<LinePinField>(R.id.pinField).isClickable()
        var im = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as
                InputMethodManager
        // toggleSoftInputFromWindow flips the keyboard state: it shows the keyboard when hidden
        // and would hide it if already shown.
        im.toggleSoftInputFromWindow(
                requireView().findViewById<LinePinField>(R.id.pinField)
                        .getApplicationWindowToken(), InputMethodManager.SHOW_FORCED,
                0
        );
    }
}
