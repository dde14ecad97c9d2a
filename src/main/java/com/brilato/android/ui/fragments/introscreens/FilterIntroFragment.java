/*
 * Intro page that only inflates the filter intro layout. It has no bound views or state.
 */
package com.brilato.android.ui.fragments.introscreens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brilato.qatar.R;

public class FilterIntroFragment extends Fragment {

    /**
     * A public no-argument constructor lets the framework recreate the fragment. Setup belongs in
     * newInstance or onCreateView instead.
     */
    public FilterIntroFragment() {
    }

    /**
     * Takes no arguments and sets no Bundle, so the fragment carries no state across recreation.
     */
    public static FilterIntroFragment newInstance() {
        FilterIntroFragment fragment = new FilterIntroFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.filter_intro_layout, container, false);
    }

}
