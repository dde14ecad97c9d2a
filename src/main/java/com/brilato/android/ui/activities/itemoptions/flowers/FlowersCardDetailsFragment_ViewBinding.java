/*
 * Connects FlowersCardDetailsFragment's annotated fields to the views of its inflated layout and
 * routes header clicks to its toggle methods; ButterKnife.bind constructs it. The constructor
 * looks up each id in the source view and stores the result straight into the fragment's
 * package-private fields. For the three clickable headers it also keeps the view here so their
 * listeners can be removed later. unbind reverses this: it clears the fragment's fields, detaches
 * the listeners and forgets the target, after which a second unbind throws.
 */
package com.brilato.android.ui.activities.itemoptions.flowers;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilato.qatar.R;
import com.google.android.material.textfield.TextInputLayout;

public class FlowersCardDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private FlowersCardDetailsFragment target;

  /**
   * Kept apart from target.senderNameLayout because unbind nulls that field before it removes the
   * listener.
   */
  private View senderNameLayoutView;

  private View occasionNameLayoutView;

  private View cardDetailsMessageLayoutView;

  public FlowersCardDetailsFragment_ViewBinding(final FlowersCardDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field when the id is absent, so a
    // layout missing any bound view fails here rather than later on a null field.
    target.senderSepLine = Utils.findRequiredView(source, R.id.sender_sep_line, "field 'senderSepLine'");
    target.senderShadow = Utils.findRequiredView(source, R.id.sender_shadow, "field 'senderShadow'");
    // findRequiredViewAsType also throws when the view exists but is not of the given class.
    target.senderNameTitle = Utils.findRequiredViewAsType(source, R.id.sender_name_title, "field 'senderNameTitle'", TextView.class);
    target.senderNameArrow = Utils.findRequiredViewAsType(source, R.id.sender_name_arrow, "field 'senderNameArrow'", ImageView.class);
    // The header is fetched once as a plain View for the listener, then cast for the typed field;
    // the description names both the field and the method so an error message points at either
    // use.
    view = Utils.findRequiredView(source, R.id.sender_name_layout, "field 'senderNameLayout' and method 'doHideOrShowSenderName'");
    target.senderNameLayout = Utils.castView(view, R.id.sender_name_layout, "field 'senderNameLayout'", FrameLayout.class);
    senderNameLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives before it re-enables itself on the main
    // thread, so a fast double tap toggles the section once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doHideOrShowSenderName();
      }
    });
    target.senderNameEdit = Utils.findRequiredViewAsType(source, R.id.sender_name_edit, "field 'senderNameEdit'", EditText.class);
    target.senderNameEditLayout = Utils.findRequiredViewAsType(source, R.id.sender_name_edit_layout, "field 'senderNameEditLayout'", TextInputLayout.class);
    target.receiverNameEdit = Utils.findRequiredViewAsType(source, R.id.receiver_name_edit, "field 'receiverNameEdit'", EditText.class);
    target.receiverNameEditLayout = Utils.findRequiredViewAsType(source, R.id.receiver_name_edit_layout, "field 'receiverNameEditLayout'", TextInputLayout.class);
    target.occasionSepLine = Utils.findRequiredView(source, R.id.occasion_sep_line, "field 'occasionSepLine'");
    target.occasionshadow = Utils.findRequiredView(source, R.id.occasionshadow, "field 'occasionshadow'");
    target.occasionNameTitle = Utils.findRequiredViewAsType(source, R.id.occasion_name_title, "field 'occasionNameTitle'", TextView.class);
    target.optionsCatHint = Utils.findRequiredViewAsType(source, R.id.options_cat_hint, "field 'optionsCatHint'", TextView.class);
    target.occasionNameArrow = Utils.findRequiredViewAsType(source, R.id.occasion_name_arrow, "field 'occasionNameArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.occasion_name_layout, "field 'occasionNameLayout' and method 'doHideOrShowOccasions'");
    target.occasionNameLayout = Utils.castView(view, R.id.occasion_name_layout, "field 'occasionNameLayout'", FrameLayout.class);
    occasionNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doHideOrShowOccasions();
      }
    });
    target.occasionRecycler = Utils.findRequiredViewAsType(source, R.id.occasion_recycler, "field 'occasionRecycler'", RecyclerView.class);
    target.cardDetailsMessageSepLine = Utils.findRequiredView(source, R.id.card_details_message_sep_line, "field 'cardDetailsMessageSepLine'");
    target.cardDetailsMessageShadow = Utils.findRequiredView(source, R.id.card_details_message_shadow, "field 'cardDetailsMessageShadow'");
    target.cardDetailsMessageNameTitle = Utils.findRequiredViewAsType(source, R.id.card_details_message_name_title, "field 'cardDetailsMessageNameTitle'", TextView.class);
    target.cardDetailsMessageNameArrow = Utils.findRequiredViewAsType(source, R.id.card_details_message_name_arrow, "field 'cardDetailsMessageNameArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.card_details_message_layout, "field 'cardDetailsMessageLayout' and method 'doHideOrShowMessageLayout'");
    target.cardDetailsMessageLayout = Utils.castView(view, R.id.card_details_message_layout, "field 'cardDetailsMessageLayout'", FrameLayout.class);
    cardDetailsMessageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doHideOrShowMessageLayout();
      }
    });
    target.cardDetailsAddMessageEdit = Utils.findRequiredViewAsType(source, R.id.card_details_add_message_edit, "field 'cardDetailsAddMessageEdit'", EditText.class);
  }

  @Override
  public void unbind() {
    FlowersCardDetailsFragment target = this.target;
    // Guards against a second unbind; target is read into a local and the field is nulled first,
    // so a repeat call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the views be collected while the fragment object
    // lives on.
    target.senderSepLine = null;
    target.senderShadow = null;
    target.senderNameTitle = null;
    target.senderNameArrow = null;
    target.senderNameLayout = null;
    target.senderNameEdit = null;
    target.senderNameEditLayout = null;
    target.receiverNameEdit = null;
    target.receiverNameEditLayout = null;
    target.occasionSepLine = null;
    target.occasionshadow = null;
    target.occasionNameTitle = null;
    target.optionsCatHint = null;
    target.occasionNameArrow = null;
    target.occasionNameLayout = null;
    target.occasionRecycler = null;
    target.cardDetailsMessageSepLine = null;
    target.cardDetailsMessageShadow = null;
    target.cardDetailsMessageNameTitle = null;
    target.cardDetailsMessageNameArrow = null;
    target.cardDetailsMessageLayout = null;
    target.cardDetailsAddMessageEdit = null;

    // Each anonymous listener captures target, so removing them keeps the header views from
    // holding on to the fragment.
    senderNameLayoutView.setOnClickListener(null);
    senderNameLayoutView = null;
    occasionNameLayoutView.setOnClickListener(null);
    occasionNameLayoutView = null;
    cardDetailsMessageLayoutView.setOnClickListener(null);
    cardDetailsMessageLayoutView = null;
  }
}
