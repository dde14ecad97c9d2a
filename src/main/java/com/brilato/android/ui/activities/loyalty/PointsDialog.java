/*
 * Full-screen, untitled dialog that confirms a redemption. newInstance packs the points and a
 * preformatted credit string into the arguments, and onViewCreated reads them back to build the
 * message, adding the stored country's currency when one exists. The window is stretched to fill
 * the screen, given a transparent background and assigned a custom animation style.
 */
package com.brilato.android.ui.activities.loyalty;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.local.LocalDataStore;

import com.brilato.android.data.local.Preferences;
import com.brilato.qatar.R;

public class PointsDialog extends DialogFragment {


    private int points;
    private String credit;
    @BindView(R.id.tv_dialog_txt)
    TextView mDialogText;

    /**
     * The values travel in the arguments bundle rather than fields, so a fragment re-created by
     * the system still has them.
     */
    public static PointsDialog newInstance(String credit, int points) {

        Bundle bundle = new Bundle();
        bundle.putInt("points", points);
        bundle.putString("credit", credit);
        PointsDialog dialog = new PointsDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only when called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.points_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bind must run before mDialogText is used below.
        ButterKnife.bind(this, view);
        points = getArguments().getInt("points");
        credit = getArguments().getString("credit");
        // For example, points 500 and credit "10" fill redeem_dialog_msg with "500" and an
        // item_price string made of "10" plus the currency. The currency is empty if no country is
        // stored.
        mDialogText.setText(getString(R.string.redeem_dialog_msg, "" + points, String.format(getString(R.string.item_price), credit, LocalDataStore.getCountry() == null ? "" : LocalDataStore.getCountry().getCur(Preferences.getInstance(getActivity()).getLanguage()))));
        // The window settings are applied after the view exists, when getDialog already returns
        // the created dialog.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.TimeDialogAnimation;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
