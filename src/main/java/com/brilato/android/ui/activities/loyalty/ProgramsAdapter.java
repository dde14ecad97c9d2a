/*
 * Renders each redemption stage as a carousel card with its 1-based level, its point cost and its
 * award money in the stored country's currency. The card background depends on two inputs: whether
 * the stage is flagged current, and whether the balance given at construction covers its cost.
 * PointsActivity calls markCurrentStage when the centered item changes and then rebinds every
 * item, and it reads getStage for the stage being redeemed. The balance is fixed per adapter
 * instance, so a new balance needs a new adapter.
 */
package com.brilato.android.ui.activities.loyalty;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.helpers.UiHelper;
import app.local.LocalDataStore;
import androidx.core.content.ContextCompat;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.pointsmodel.RedemptionStagesResponse;
import com.brilato.qatar.R;
import com.facebook.FacebookSdk;

import java.util.List;

/**
 * Carousel adapter over the sorted stages. The list is shared with the presenter, so
 * markCurrentStage changes the presenter's stages too.
 */
public class ProgramsAdapter extends RecyclerView.Adapter<ProgramsAdapter.ViewHolder> {

    List<RedemptionStagesResponse> stages;
    PointsActivity activity;
    /**
     * Captured once in the constructor and never updated afterwards.
     */
    int loyaltyPoints;

    public ProgramsAdapter(PointsActivity activity, List<RedemptionStagesResponse> currentStatus, int loyaltyPoints) {
        this.activity = activity;
        this.stages = currentStatus;
        this.loyaltyPoints = loyaltyPoints;
    }

    /**
     * The current stage gets program_bg while unaffordable and achieved_stage_back once
     * affordable, with brand_gray point text. Other stages get light_gray text and the achieved or
     * gray background by the same comparison. For example, with 300 points a 250 stage shows
     * achieved, a 400 stage shows gray, and a centered 400 stage shows program_bg.
     */
    private void bindStageBackground(ViewHolder holder, RedemptionStagesResponse stagesResponse) {
        if (stagesResponse.isCurrentStage()) {
            if (loyaltyPoints < stagesResponse.getStage_points())
                holder.points_parent.setBackgroundResource(R.drawable.program_bg);
            else
                holder.points_parent.setBackgroundResource(R.drawable.achieved_stage_back);
            holder.tv_stage_points.setTextColor(ContextCompat.getColor(activity, R.color.brand_gray));
        } else {
            holder.tv_stage_points.setTextColor(ContextCompat.getColor(activity, R.color.light_gray));
            if (loyaltyPoints >= stagesResponse.getStage_points()) {
                holder.points_parent.setBackgroundResource(R.drawable.achieved_stage_back);
            } else if (stagesResponse.getStage_points() > loyaltyPoints) {
                holder.points_parent.setBackgroundResource(R.drawable.gray_stage_background);
            }
        }
    }

    private void bindStageText(ViewHolder holder, RedemptionStagesResponse stagesResponse, int position) {
        holder.level.setVisibility(View.VISIBLE);
        // Position plus one gives labels starting at level 1, matching showLevel in the activity.
        holder.level.setText(activity.getString(R.string.level_no, "" + (position + 1)));
        holder.tv_stage_points.setText("" + stages.get(position).getStage_points());
        // The currency comes from the stored country in the language read through FacebookSdk's
        // application context. With no stored country, the currency is empty.
        holder.credit.setText(String.format(activity.getString(R.string.item_price), "" + UiHelper.formatDouble(stagesResponse.getAward_money()), LocalDataStore.getCountry() == null ? "" : LocalDataStore.getCountry().getCur(Preferences.getInstance(FacebookSdk.getApplicationContext()).getLanguage())));
    }

    /**
     * When the position is in range, exactly one stage ends up flagged current. A position out of
     * range clears every flag.
     */
    public void markCurrentStage(int position) {
        for (int i = 0; i < stages.size(); i++) {
            if (i == position) {
                stages.get(i).setCurrentStage(true);
            } else {
                stages.get(i).setCurrentStage(false);
            }
        }
    }


    public RedemptionStagesResponse getStage(int i) {
        return stages.get(i);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder's adapter position is used for both the stage lookup and the level number,
        // instead of the position argument.
        RedemptionStagesResponse stagesResponse = stages.get(holder.getAdapterPosition());
        bindStageText(holder, stagesResponse, holder.getAdapterPosition());
        bindStageBackground(holder, stagesResponse);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item is inflated without being attached, because RecyclerView adds it to the parent
        // itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.program_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return stages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_level)
        TextView level;
        @BindView(R.id.tv_stage_points)
        TextView tv_stage_points;
        @BindView(R.id.tv_credit)
        TextView credit;
        @BindView(R.id.points_parent)
        LinearLayout points_parent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // This fills the four @BindView fields through ProgramsAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
