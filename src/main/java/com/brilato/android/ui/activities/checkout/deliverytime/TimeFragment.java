/*
 * Lists the times given to newInstance in a plain ListView and, on a tap, hands the tapped string
 * to the enclosing TimeDialog.
 */
package com.brilato.android.ui.activities.checkout.deliverytime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.brilato.qatar.R;

import java.util.ArrayList;

/**
 * One tab of TimeDialog: the times of that part of the day; a tap picks one.
 */
public class TimeFragment extends Fragment {
    private static final String TAB = "TAB";
    private static final String TIMES = "TIMES";

    /**
     * Create each page this way, because onCreateView reads the times from the arguments.
     */
    public static TimeFragment newInstance(String tab, ArrayList<String> times) {
        TimeFragment fragment = new TimeFragment();
        Bundle args = new Bundle();
        args.putString(TAB, tab);
        args.putStringArrayList(TIMES, times);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time, container, false);
        ArrayList<String> times = getArguments().getStringArrayList(TIMES);
        ListView timeList = view.findViewById(R.id.time_list);
        timeList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, times));
        // The click position indexes the same list the adapter shows, so times.get(position) is
        // the tapped row. The tap reaches the dialog only when this page is a child of a
        // TimeDialog; hosted anywhere else, a tap does nothing.
        timeList.setOnItemClickListener((parent, v, position, id) -> {
            if (getParentFragment() instanceof TimeDialog)
                ((TimeDialog) getParentFragment()).onTimeSelected(times.get(position));
        });
        return view;
    }
}
