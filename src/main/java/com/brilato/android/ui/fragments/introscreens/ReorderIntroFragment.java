/*
 * Intro page that only inflates the reorder layout. It has no bound views or state.
 */
package com.brilato.android.ui.fragments.introscreens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brilato.qatar.R;

public class ReorderIntroFragment extends Fragment {

    /**
     * A public no-argument constructor lets the framework recreate the fragment after process
     * death or configuration change.
     */
    public ReorderIntroFragment() {
    }

    /**
     * Sets no arguments, so the new fragment carries no saved input.
     */
    public static ReorderIntroFragment newInstance() {
        ReorderIntroFragment fragment = new ReorderIntroFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reorder_layout, container, false);
    }
}
