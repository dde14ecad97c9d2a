/*
 * Shows a card-details form with three collapsible sections (sender and receiver names, an
 * occasion list, a message) and turns the entered values into a summary string. onCreateView binds
 * the views, creates a presenter and asks it for occasions. The presenter answers within the same
 * call through onOccasionsLoaded, which fills the recycler with an adapter whose callback records
 * the chosen occasion in selectedOccasion. Each header click flips its section between expanded
 * and collapsed. getSummary hands the chosen occasion and the trimmed field text to the presenter,
 * so it needs the view to exist first.
 */
package com.brilato.android.ui.activities.itemoptions.flowers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilato.android.app.CarriageApplication;
import com.brilato.android.data.models.flowers.OccasionModel;
import com.brilato.android.ui.activities.itemoptions.flowers.adapters.OccasionAdapter;
import com.brilato.qatar.R;
import com.google.android.material.textfield.TextInputLayout;

import helpers.ArrowHelper;
import app.occasion.OccasionCallback;
import app.occasion.OccasionListCallback;

import java.util.List;

public class FlowersCardDetailsFragment extends Fragment implements OccasionListCallback {

    /**
     * Created in onCreateView, so it is null until the view exists; getSummary dereferences it
     * without a check.
     */
    FlowersCardDetailsPresenter  presenter;

    @BindView(R.id.sender_sep_line)
    View senderSepLine;
    @BindView(R.id.sender_shadow)
    View senderShadow;
    @BindView(R.id.sender_name_title)
    TextView senderNameTitle;
    @BindView(R.id.sender_name_arrow)
    ImageView senderNameArrow;
    @BindView(R.id.sender_name_layout)
    FrameLayout senderNameLayout;
    @BindView(R.id.sender_name_edit)
    EditText senderNameEdit;
    @BindView(R.id.sender_name_edit_layout)
    TextInputLayout senderNameEditLayout;
    @BindView(R.id.receiver_name_edit)
    EditText receiverNameEdit;
    @BindView(R.id.receiver_name_edit_layout)
    TextInputLayout receiverNameEditLayout;
    @BindView(R.id.occasion_sep_line)
    View occasionSepLine;
    @BindView(R.id.occasionshadow)
    View occasionshadow;
    @BindView(R.id.occasion_name_title)
    TextView occasionNameTitle;
    @BindView(R.id.options_cat_hint)
    TextView optionsCatHint;
    @BindView(R.id.occasion_name_arrow)
    ImageView occasionNameArrow;
    @BindView(R.id.occasion_name_layout)
    FrameLayout occasionNameLayout;
    @BindView(R.id.occasion_recycler)
    RecyclerView occasionRecycler;
    @BindView(R.id.card_details_message_sep_line)
    View cardDetailsMessageSepLine;
    @BindView(R.id.card_details_message_shadow)
    View cardDetailsMessageShadow;
    @BindView(R.id.card_details_message_name_title)
    TextView cardDetailsMessageNameTitle;
    @BindView(R.id.card_details_message_name_arrow)
    ImageView cardDetailsMessageNameArrow;
    @BindView(R.id.card_details_message_layout)
    FrameLayout cardDetailsMessageLayout;
    @BindView(R.id.card_details_add_message_edit)
    EditText cardDetailsAddMessageEdit;

    public static FlowersCardDetailsFragment newInstance() {
        return new FlowersCardDetailsFragment();
    }


    /**
     * Marks all three arrows expanded. The toggles below read the visibility of each section's
     * content, not the arrow, so the arrows match only if the layout shows every section at first.
     */
    void initArrows() {
        ArrowHelper.setExpanded(true, senderNameArrow);
        ArrowHelper.setExpanded(true, occasionNameArrow);
        ArrowHelper.setExpanded(true, cardDetailsMessageNameArrow);
    }

    /**
     * Collapsed state means list and shadow gone, separator line shown and arrow collapsed;
     * expanding reverses all four, so after any toggle the shadow and the line are never visible
     * together.
     */
    @OnClick(R.id.occasion_name_layout)
    void doHideOrShowOccasions() {
        if (occasionRecycler.getVisibility() == View.VISIBLE) {
            occasionRecycler.setVisibility(View.GONE);
            occasionshadow.setVisibility(View.GONE);
            occasionSepLine.setVisibility(View.VISIBLE);
            ArrowHelper.setExpanded(false, occasionNameArrow);
        } else {
            occasionRecycler.setVisibility(View.VISIBLE);
            occasionshadow.setVisibility(View.VISIBLE);
            occasionSepLine.setVisibility(View.GONE);
            ArrowHelper.setExpanded(true, occasionNameArrow);
        }
    }

    /**
     * One header governs both name fields; only the sender field's visibility decides the
     * direction, and the receiver field follows it.
     */
    @OnClick(R.id.sender_name_layout)
    void doHideOrShowSenderName() {
        if (senderNameEditLayout.getVisibility() == View.VISIBLE) {
            senderNameEditLayout.setVisibility(View.GONE);
            receiverNameEditLayout.setVisibility(View.GONE);
            senderShadow.setVisibility(View.GONE);
            senderSepLine.setVisibility(View.VISIBLE);
            ArrowHelper.setExpanded(false, senderNameArrow);
        } else {
            senderNameEditLayout.setVisibility(View.VISIBLE);
            receiverNameEditLayout.setVisibility(View.VISIBLE);
            senderShadow.setVisibility(View.VISIBLE);
            senderSepLine.setVisibility(View.GONE);
            ArrowHelper.setExpanded(true, senderNameArrow);
        }
    }


    /**
     * Same pattern, with the message field as the view that decides the direction.
     */
    @OnClick(R.id.card_details_message_layout)
    void doHideOrShowMessageLayout() {
        if (cardDetailsAddMessageEdit.getVisibility() == View.VISIBLE) {
            cardDetailsAddMessageEdit.setVisibility(View.GONE);
            cardDetailsMessageShadow.setVisibility(View.GONE);
            cardDetailsMessageSepLine.setVisibility(View.VISIBLE);
            ArrowHelper.setExpanded(false, cardDetailsMessageNameArrow);
        } else {
            cardDetailsAddMessageEdit.setVisibility(View.VISIBLE);
            cardDetailsMessageShadow.setVisibility(View.VISIBLE);
            cardDetailsMessageSepLine.setVisibility(View.GONE);
            ArrowHelper.setExpanded(true, cardDetailsMessageNameArrow);
        }
    }

    /**
     * Stays null until the user picks a row through occasionListener; buildSummary then writes an
     * empty occasion name.
     */
    OccasionModel selectedOccasion;
    /**
     * Passed to each OccasionAdapter built in onOccasionsLoaded; it only stores the model and
     * updates no views here.
     */
    private OccasionCallback occasionListener = new OccasionCallback() {
        @Override
        public void onOccasionSelected(OccasionModel occasion) {
            selectedOccasion = occasion;
        }
    };


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.flowers_card_details_layout, container, false);

        // Must precede loadOccasions, because the presenter calls onOccasionsLoaded before
        // returning and that method uses occasionRecycler, which stays null until binding fills
        // it.
        ButterKnife.bind(this, view);

        presenter = new FlowersCardDetailsPresenter(getActivity());
        // attachView comes before loadOccasions, which delivers its list through the presenter's
        // mView.
        presenter.attachView(this);
        presenter.loadOccasions();

        initArrows();

        return view;
    }

    /**
     * Empty or whitespace-only fields become "" after trim, and the presenter leaves those lines
     * out; calling this before onCreateView fails on the null presenter and views.
     */
    public String getSummary(){
        return presenter.buildSummary(selectedOccasion,
                senderNameEdit.getText().toString().trim(),
                receiverNameEdit.getText().toString().trim(),
                cardDetailsAddMessageEdit.getText().toString().trim());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onOccasionsLoaded(List<OccasionModel> occasionsList) {
        // The layout manager is built on the application context rather than the activity; each
        // call installs a fresh adapter, replacing any earlier list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(CarriageApplication.context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        occasionRecycler.setLayoutManager(layoutManager);
        OccasionAdapter objPurposeAdapter = new OccasionAdapter(occasionsList, occasionListener);
        occasionRecycler.setAdapter(objPurposeAdapter);
    }

}
