/*
 * Shows the user's saved payment cards in a vertical list, asks for confirmation before a card is
 * deleted, and opens the add-card screen. The activity creates a SavedCardsPresenter in onCreate,
 * attaches itself as the view, and reloads the cards in every onResume, so the list refreshes when
 * the user comes back from adding a card. The presenter calls back into showProgress, hideProgress
 * and showCards. showCards switches between the list and the empty-state icon and message. A
 * confirmed delete goes to the presenter, which reloads the list when the delete succeeds.
 */
package com.brilato.android.ui.activities.checkoutsdk.profilesavedcards;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.savedcards.SavedCardsAdapter;
import com.brilato.android.data.models.savedcredit.CardModel;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.checkoutsdk.profileaddcard.EditSavedCardActivity;
import com.brilato.qatar.R;

import java.util.List;

public class SavedCardsActivity extends BaseActivity implements SavedCardsView, DeleteCardView {

    /**
     * Not updated in place: every non-empty showCards call builds a new adapter and drops the one
     * from the previous load.
     */
    SavedCardsAdapter savedCardsAdapter;
    @BindView(R.id.saved_cards_recycler_view)
    RecyclerView saved_cards_recycler_view;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.no_cards_saved_icon)
    ImageView noCardsSavedIcon;
    @BindView(R.id.tv_no_cards_saved_msg)
    TextView tvNoCardsSavedMsg;
    @BindView(R.id.add_new_card)
    TextView add_new_card;

    /**
     * Assigned in onCreate before any load. onResume relies on it being non-null when it calls
     * loadCards.
     */
    SavedCardsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new SavedCardsPresenter();
        // Attaching must come before onResume triggers the first load, because the presenter
        // reports progress and results through the attached view.
        presenter.attachView(this);

        setupToolbar();
        initRecycler();
    }

    /**
     * Handler for the OK button. Only the card id is used; the dialog and button index are
     * ignored. The presenter shows progress and reloads the list if the delete succeeds.
     */
    private void onDeleteConfirmed(String id, DialogInterface dialog, int which) {
        presenter.deleteCard(id);

    }

    private static void onDeleteCancelled(DialogInterface dialog, int which) {
    }

    private void loadCards() {
        presenter.loadSavedCards();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // above. The Up arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // An empty title keeps the toolbar free of the default activity label.
        setTitle("");
    }

    private void initRecycler() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        saved_cards_recycler_view.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void showDeleteConfirmation(String id) {
        // The lambda captures the id the caller passed. Nothing is deleted unless OK is pressed,
        // and Cancel only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.confirm))
                .setMessage(getString(R.string.delete_card_confirm))
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> onDeleteConfirmed(id, dialog, which))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> onDeleteCancelled(dialog, which))
                .show();
    }

    @OnClick(R.id.add_new_card)
    void addNewCreditCard() {

        // No result is awaited. The list still refreshes on return because onResume reloads the
        // cards.
        startActivity(new Intent(this, EditSavedCardActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) { // back button
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_saved_cards;
    }

    @Override
    protected void onResume() {
        super.onResume();

        changeStatusBarColor(this, getWindow(), getSupportActionBar());
        // Loading here rather than in onCreate refreshes the list after every return to this
        // screen. Each resume issues a new request.
        loadCards();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a presenter that was never assigned.
        if (presenter != null)
            presenter.detachView();
    }

    @Override
    public void showCards(List<CardModel> list) {
        // The list must be non-null. Example: two cards hide the empty view and install a new
        // adapter. An empty list only changes visibility, and any adapter from an earlier load
        // stays attached behind the hidden RecyclerView.
        if (list.size() > 0) {
            hideEmptyView();
            savedCardsAdapter = new SavedCardsAdapter(list, this);
            saved_cards_recycler_view.setAdapter(savedCardsAdapter);
        } else {
            showEmptyView();
        }
    }

    @Override
    public void showProgress() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        loading.setVisibility(View.GONE);
    }

    /**
     * showEmptyView and hideEmptyView are exact inverses over the same three views.
     */
    public void showEmptyView() {
        noCardsSavedIcon.setVisibility(View.VISIBLE);
        tvNoCardsSavedMsg.setVisibility(View.VISIBLE);
        saved_cards_recycler_view.setVisibility(View.GONE);
    }

    public void hideEmptyView() {
        noCardsSavedIcon.setVisibility(View.GONE);
        tvNoCardsSavedMsg.setVisibility(View.GONE);
        saved_cards_recycler_view.setVisibility(View.VISIBLE);
    }
}
