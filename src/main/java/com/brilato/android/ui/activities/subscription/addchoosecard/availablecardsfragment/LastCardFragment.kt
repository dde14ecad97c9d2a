/*
 * Shows a fixed layout whose add-new-card tile opens the card editing screen. On destroy it clears
 * the card selection shared through CardItemFragment.
 */
package com.brilato.android.ui.activities.subscription.addchoosecard.availablecardsfragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.brilato.android.ui.activities.checkoutsdk.profileaddcard.EditSavedCardActivity
import com.brilato.qatar.R

class LastCardFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(): LastCardFragment {
            return LastCardFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_last_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionAddNewCard()
    }


    /**
     * Runs from onViewCreated, after the view exists. The addNewCard view is cast to CardView
     * before the click listener is attached.
     */
    fun setActionAddNewCard() {
        (view?.findViewById<View>(R.id.addNewCard) as CardView).setOnClickListener {
            startActivity(Intent(context, EditSavedCardActivity::class.java))
        }
    }

    override fun onDestroy() {
        // Clears the selection held in CardItemFragment's companion so that it does not outlive
        // this fragment.
        CardItemFragment.selectedCard = null
        super.onDestroy()
    }
}
