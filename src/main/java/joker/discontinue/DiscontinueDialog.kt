/*
 * A dialog that cannot be dismissed by back press or outside touch shows up to three joker tiers
 * and offers two buttons, cancel and discontinue. In initViews it builds a presenter over the
 * activity-scoped view model from DiscontinueComponent, attaches itself as the view and asks for
 * the tiers, which come back through showTiers. Discontinuing passes the offer id from the
 * arguments to the presenter, cancels CrownCountdown and restarts HomeActivity in a fresh task
 * with a fade transition.
 */
package joker.discontinue

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import app.base.BaseDialogFragment
import app.joker3.CrownCountdown
import com.brilato.android.data.models.joker.JokerTiers
import com.brilato.android.ui.activities.crowns.presentation.views.CrownCircleTiersView
import com.brilato.android.ui.activities.home.HomeActivity
import com.brilato.qatar.R

class DiscontinueDialog : BaseDialogFragment(), DiscontinueView {

    // Kept in the arguments, so a dialog the system re-creates still has it.
    private val offerId: String
        get() = requireArguments().getString("offer_id")!!
    /**
     * Assigned in initPresenter, which initViews calls; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var discontinuePresenter: DiscontinuePresenter

    override fun getLayoutRes(): Int
        = R.layout.dialog_discontinue

    companion object Factory {
        /**
         * Build the dialog through this method; it hands the offer id on in the arguments.
         */
        fun create(offerId: String): DiscontinueDialog {
            val dialog = DiscontinueDialog()
            dialog.arguments = Bundle().apply { putString("offer_id", offerId) }
            return dialog
        }
    }

    private fun discontinue() {
        // The reject request starts before the task is cleared, and its subscription is held in
        // the view model's CompositeDisposable, not by this dialog.
        discontinuePresenter.discontinueOffer(offerId)

        CrownCountdown.cancel()
        // NEW_TASK together with CLEAR_TASK finishes the activities in the current task, so
        // HomeActivity becomes the only one and back cannot return here.
        startActivity(
            Intent(basActivity, HomeActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        // Applies to the startActivity call just made.
        basActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Needs the inflated view, so it runs from initViews after the presenter is set.
     */
    private fun bindClickListeners() {
        (view?.findViewById<View>(R.id.b_cancel) as Button).setOnClickListener(::onCancelClick)
        (view?.findViewById<View>(R.id.b_discontinue) as Button).setOnClickListener(::onDiscontinueClick)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onDiscontinueClick(view: View) {
        discontinue()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        initPresenter()
        bindClickListeners()
    }

    private fun initPresenter() {
        discontinuePresenter =
            DiscontinuePresenter(DiscontinueComponent(basActivity).discontinueViewModel).apply {
                attachView(this@DiscontinueDialog)
                // The view is attached first, so tiers can be shown right away.
                loadTiers()
            }
    }

    override fun showTiers(tierOne: JokerTiers.Tier, tier2: JokerTiers.Tier?, tier3: JokerTiers.Tier?) {
        (view?.findViewById<View>(R.id.ccv_tiers) as CrownCircleTiersView).setTiers(tierOne, tier2, tier3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isCancelable = false
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Together with isCancelable set in onCreate, only the two buttons can close or leave the
        // dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        return dialog
    }
}
