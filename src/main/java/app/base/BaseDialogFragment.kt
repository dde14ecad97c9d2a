/*
 * Gives dialog fragments a shared full-screen, untitled dialog with a transparent window and a
 * common animation, so subclasses only supply a layout resource and view setup. Android calls
 * onCreateDialog first, then onCreateView inflates getLayoutRes, and onViewCreated hands control
 * to initViews, so a subclass can rely on its view existing when initViews runs.
 */
package app.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.brilato.android.ui.activities.BaseActivity
import com.brilato.qatar.R

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Assigned only when the host context is a BaseActivity; because it is lateinit, reading it in
     * any other host throws UninitializedPropertyAccessException.
     */
    lateinit var basActivity: BaseActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) {
            basActivity = context
        }
    }

    abstract fun getLayoutRes(): Int

    abstract fun initViews(savedInstanceState: Bundle?)

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val dialogView = ConstraintLayout(requireActivity())
        dialogView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // The title feature must be requested before setContentView, because the window rejects
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogView)

        // A transparent background and MATCH_PARENT size let the inflated layout fill the screen
        // and draw its own backdrop.
        dialog.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setWindowAnimations(R.style.DialogAnimationNormal)
        }
        // Subclasses can call super and then change this, as CartDialog does.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(
                getLayoutRes(), null
        )!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(savedInstanceState)
    }
}
