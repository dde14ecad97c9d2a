/*
 * Loyalty-points screen: it shows the user's point total, a carousel of redemption stages and an
 * arc gauge of progress toward the selected stage, and lets the user redeem that stage. onCreate
 * builds the presenter, wires the carousel listener and then asks the presenter to load points,
 * and the presenter answers through the PointsView methods below. Each change of the centered
 * carousel item drives the gauge, the remaining-points text, the level label and the current-stage
 * highlight. The gauge value then enables or disables the redeem button, while showProgress and
 * hideProgress swap between the loading spinner and the content layout.
 */
package com.brilato.android.ui.activities.loyalty;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.helpers.UiHelper;
import app.local.CarriageRepository;
import app.local.LocalDataStore;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.pointsmodel.RedemptionStagesResponse;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.views.ArcProgress;
import com.brilato.qatar.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.List;

import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import androidx.core.content.ContextCompat;

public class PointsActivity extends BaseActivity implements PointsView {

    @BindView(R.id.arc_progress)
    ArcProgress mArcProgress;
    @BindView(R.id.programs_recyclerview)
    DiscreteScrollView mProgramsRecyclerView;
    @BindView(R.id.btn_redeem)
    Button mRedeem;
    @BindView(R.id.tv_points_desc)
    TextView mPointsDescription;
    @BindView(R.id.tv_points_count)
    TextView mPointsCount;
    @BindView(R.id.tv_level)
    TextView mLevel;
    @BindView(R.id.parent)
    ConstraintLayout mParent;
    @BindView(R.id.loading)
    ProgressBar mLoading;
    private PointsPresenter presenter;
    private ProgramsAdapter programsAdapter;

    /**
     * The presenter caps progress at 100, so only a full gauge enables redeeming; for example,
     * 99.5 keeps the button disabled and 100 enables it.
     */
    private void updateRedeemState(float progress) {
        if (progress < 100)
            disableRedeem();
        else
            enableRedeem();
    }

    /**
     * The centered carousel item is scaled up to 1.3x and side items down to 0.7x, pivoting at
     * their bottom center.
     */
    private void setupPrograms() {
        ScaleTransformer transformer = new ScaleTransformer.Builder()
                .setMaxScale(1.3f)
                .setMinScale(0.7f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.BOTTOM)
                .build();
        mProgramsRecyclerView.setItemTransformer(transformer);
        // The order matters: markCurrentStage changes the isCurrentStage flags before the posted
        // loop rebinds every item, so each card redraws with the new highlight. showLevel gets
        // position plus one, so position 0 is labelled level 1.
        mProgramsRecyclerView.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
                presenter.updateProgress(adapterPosition);
                presenter.showRemainingForStage(adapterPosition);
                showLevel(adapterPosition + 1);
                programsAdapter.markCurrentStage(adapterPosition);
                // The rebind is posted to the view's message queue, so it runs after this callback
                // returns. The loop bound is the presenter's stage list, which is the same list
                // the adapter holds.
                mProgramsRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < presenter.redemptionStages.size(); i++) {
                            programsAdapter.notifyItemChanged(i);
                        }
                    }
                });
            }
        });
    }

    private void disableRedeem() {
        mRedeem.setTextColor(ContextCompat.getColor(this, R.color.light_gray));
        mRedeem.setBackgroundResource(R.drawable.redeem_disable_background);
        mRedeem.setEnabled(false);
    }

    private void enableRedeem() {
        mRedeem.setTextColor(getResources().getColor(android.R.color.white));
        mRedeem.setBackgroundResource(R.drawable.red_button_back);
        mRedeem.setEnabled(true);
    }

    private void showLevel(int level) {
        mLevel.setText(String.format(getString(R.string.level_no), level));
    }

    @Override
    public void showNoPrograms() {
        mLevel.setVisibility(View.GONE);
        // The dialog cannot be cancelled by back or an outside touch, and its only button closes
        // the whole screen.
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(getString(R.string.no_programs_available_now))
                .setCancelable(false)
                .setNegativeButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void showPoints(int points) {
        mPointsCount.setText(String.valueOf(points));
    }

    @Override
    public void showArcProgress(float progress) {
        mArcProgress.setProgressWithAnimation(0);
        mArcProgress.setProgressWithAnimation(progress);
        // The button state follows the final value passed in, not the intermediate 0.
        updateRedeemState(progress);
    }

    @Override
    public void showRedeemDialog(RedemptionStagesResponse redemptionStagesResponse) {
        // The dialog gets the stage's award money as a string formatted by UiHelper and the
        // stage's point cost, and it is shown with an empty fragment tag.
        PointsDialog.newInstance(UiHelper.formatDouble(redemptionStagesResponse.getAward_money()), redemptionStagesResponse.getStage_points()).show(getSupportFragmentManager(), "");
    }

    @Override
    public void showRedeemPrompt() {
        mPointsDescription.setText(getString(R.string.you_can_redeem));
    }

    @Override
    public void showRemainingPoints(Pair<Integer, Double> pair) {
        // The remaining points fill points_desc, and a nested item_price string holds the
        // formatted award money plus the currency for the stored language, or an empty currency if
        // no country is stored. For example, pair (250, 10.0) puts "250" and the formatted 10.0
        // into the message.
        mPointsDescription.setText(String.format(getString(R.string.points_desc), "" + pair.first, String.format(getString(R.string.item_price), "" + UiHelper.formatDouble(pair.second), LocalDataStore.getCountry() == null ? "" : LocalDataStore.getCountry().getCur(Preferences.getInstance(getApplicationContext()).getLanguage()))));
    }

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }

    @Override
    public void hideProgress() {
        // The base behavior runs first; then the content is made visible, faded to full alpha, and
        // the local spinner is removed.
        super.hideProgress();
        mParent.setVisibility(View.VISIBLE);
        mParent.animate().alpha(1);
        mLoading.setVisibility(View.GONE);
    }

    /**
     * A new adapter is built on each call with the presenter's current balance, so after a
     * redemption the stage backgrounds reflect the new points.
     */
    @Override
    public void showPrograms(List<RedemptionStagesResponse> redemptionStages) {
        programsAdapter = new ProgramsAdapter(this, redemptionStages, presenter.getPoints());
        mProgramsRecyclerView.setAdapter(programsAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendScreenOpenedEventToTagManager("loyaltyScreen", "user_account");
        // The presenter is passed this activity as its Context. It must exist before
        // setupPrograms, because the carousel listener calls into it, and attachView must come
        // before loadPoints, because loading calls back into the view.
        presenter = new PointsPresenter(CarriageRepository.getInstance(), this);
        presenter.attachView(this);
        setupPrograms();
        presenter.loadPoints();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard covers the case where presenter was never assigned in onCreate.
        if (presenter != null)
            presenter.detachView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pause and resume toggle the presenter flag that decides whether the redeem dialog opens
        // after a successful redemption.
        presenter.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }


    @OnClick(R.id.btn_redeem)
    public void redeem() {
        // This calls BaseActivity's showProgress rather than this class's override, so the content
        // layout is not hidden during the redemption request.
        super.showProgress();
        // The redeemed stage is the one at the carousel's centered position. programsAdapter is
        // set only once stages have loaded.
        RedemptionStagesResponse response = programsAdapter.getStage(mProgramsRecyclerView.getCurrentItem());
        presenter.redeemStage(Preferences.getInstance(this).getProfile().getId(), response.getId());
    }

    @Override
    public void showProgress() {
        // Content becomes INVISIBLE rather than GONE, so it keeps its layout space while the
        // spinner shows.
        mLoading.setVisibility(View.VISIBLE);
        mParent.setVisibility(View.INVISIBLE);
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_points;
    }
}
