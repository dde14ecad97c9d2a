/*
 * Shows one zoomable image whose URL is passed in through the fragment arguments. newInstance
 * stores the URL under a key, and onCreateView reads it back and hands it to Glide for the
 * PhotoView.
 */
package com.brilato.android.ui.activities.fullscreenimages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilato.android.app.CarriageApplication;
import com.brilato.qatar.R;
import com.github.chrisbanes.photoview.PhotoView;

import com.bumptech.glide.Glide;

public class FullScreenImageFragment extends Fragment {
    @BindView(R.id.photo_view)
    PhotoView photo_view;

    /**
     * The framework needs this empty constructor to recreate the fragment; the URL survives
     * through the arguments.
     */
    public FullScreenImageFragment() {

    }

    public static FullScreenImageFragment newInstance(String imageUrl) {

        Bundle args = new Bundle();
        args.putString("IMAGE_URL_INTENT", imageUrl);
        FullScreenImageFragment fragment = new FullScreenImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.full_screen_image_layout, container, false);
        ButterKnife.bind(this, view);

        String imageUrl = getArguments().getString("IMAGE_URL_INTENT");
        // A null or empty URL, which the presenter returns for a missing index, leaves the
        // PhotoView blank instead of starting a load.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into(photo_view);
        }

        return view;
    }
}
