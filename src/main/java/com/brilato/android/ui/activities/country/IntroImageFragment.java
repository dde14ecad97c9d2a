/*
 * One intro slide. newInstance stores a page index in the fragment's arguments, and onCreateView
 * reads it back to choose the slide image and the title and caption strings. Both texts are
 * wrapped in size spans before they are set on their views.
 */
package com.brilato.android.ui.activities.country;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilato.qatar.R;

public class IntroImageFragment extends Fragment {
    @BindView(R.id.intro_image)
    ImageView intro_image;
    @BindView(R.id.intro_message_below)
    TextView intro_message_below;
    @BindView(R.id.intro_message_title)
    TextView intro_message_title;

    public static IntroImageFragment newInstance(int imageResource) {
        IntroImageFragment f = new IntroImageFragment();
        Bundle args = new Bundle();
        // The index is kept in the arguments rather than a field, so it survives when the pager or
        // the system recreates the fragment.
        args.putInt("pos", imageResource);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mImageView = inflater.inflate(R.layout.intro_image_fragment, container, false);
        ButterKnife.bind(this, mImageView);
        // Any index other than 0 or 1 falls through to the third slide.
        int pos = getArguments().getInt("pos");
        if (pos == 0) {
            intro_image.setImageResource(R.drawable.carriage_onboarding_slide_one3x_compressed);
            setIntroText(0);
        } else if (pos == 1) {
            intro_image.setImageResource(R.drawable.carriage_onboarding_slide_two3x_compressed);
            setIntroText(1);
        } else {
            intro_image.setImageResource(R.drawable.carriage_onboarding_slide_three3x_compressed);
            setIntroText(2);
        }
        return mImageView;
    }

    void setIntroText(int index) {
        Spannable span;
        Spannable span2;
        // The text order differs from the image order: page 0 shows intro_label_2, page 1 shows
        // intro_label_3, and page 2 shows intro_label_1.
        if (index == 0) {
            span = new SpannableString(getString(R.string.intro_label_2));
            span2 = new SpannableString(getString(R.string.intro_label_2_below));
        } else if (index == 1) {
            span = new SpannableString(getString(R.string.intro_label_3));
            span2 = new SpannableString(getString(R.string.intro_label_3_below));
        } else {
            span = new SpannableString(getString(R.string.intro_label_1));
            span2 = new SpannableString(getString(R.string.intro_label_1_below));
        }
        // Each span covers the whole string, and true makes 60 and 45 device-independent pixels,
        // so the title is drawn larger than the caption.
        span.setSpan(new AbsoluteSizeSpan(60, true), 0, span.length(), 33);
        span2.setSpan(new AbsoluteSizeSpan(45, true), 0, span2.length(), 33);
        intro_message_title.setText(TextUtils.concat(new CharSequence[]{span}));
        intro_message_below.setText(span2);
    }
}
