/*
 * Shows the delivery times given to newInstance in a tabbed pager. The list travels in the
 * fragment arguments, and TimePagerAdapter builds the pages in this dialog's child fragment
 * manager. A page reports a tap back through onTimeSelected, which forwards the time to the
 * activity and closes the dialog.
 */
package com.brilato.android.ui.activities.checkout.deliverytime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.brilato.qatar.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Delivery time picker: the times in morning, afternoon and evening tabs. The chosen time goes to
 * the host activity when it is an OnTimeSelectedListener.
 */
public class TimeDialog extends DialogFragment {
    /**
     * These are the tab keys; DeliveryTimeUtils compares against morningTab to place times that
     * carry no HH:mm.
     */
    public static final String morningTab = "morning";
    public static final String afternoonTab = "afternoon";
    public static final String eveningTab = "evening";

    private static final String TIMES = "TIMES";

    public interface OnTimeSelectedListener {
        void onTimeSelected(String time);
    }

    /**
     * Create the dialog this way, since onCreateView reads the list back from the arguments, and
     * the arguments are restored when the system recreates the fragment.
     */
    public static TimeDialog newInstance(ArrayList<String> times) {
        TimeDialog dialog = new TimeDialog();
        Bundle args = new Bundle();
        args.putStringArrayList(TIMES, times);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_time, container, false);
        ViewPager pager = view.findViewById(R.id.time_pager);
        TabLayout tabs = view.findViewById(R.id.time_tabs);
        pager.setAdapter(new TimePagerAdapter(getContext(), getChildFragmentManager(), getArguments().getStringArrayList(TIMES)));
        tabs.setupWithViewPager(pager);
        return view;
    }

    /**
     * Called by a TimeFragment page. The dialog is dismissed even when the activity is not a
     * listener, and in that case the choice is dropped.
     */
    void onTimeSelected(String time) {
        if (getActivity() instanceof OnTimeSelectedListener)
            ((OnTimeSelectedListener) getActivity()).onTimeSelected(time);
        dismiss();
    }
}
