/*
 * Intro page with a bobbing hand pointer and three pulsing views over the two-tier layout.
 * onCreateView binds the views and then starts both kinds of animation. Each pulse animator is
 * recorded so onDestroyView can cancel it before unbinding.
 */
package com.brilato.android.ui.fragments.introscreens;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brilato.qatar.R;

public class TwoTierIntroFragment extends Fragment {
    @BindView(R.id.hand_pointer)
    ImageView hand_pointer;
    @BindView(R.id.view_1) View view_1;
    @BindView(R.id.view_2) View view_2;
    @BindView(R.id.view_3) View view_3;

    private Unbinder unbinder;
    /**
     * Filled by pulseView and emptied in onDestroyView, so a recreated view never cancels
     * animators from an earlier one.
     */
    private final List<ObjectAnimator> animators = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.two_tier_intro_layout, container, false);
        // Binding must precede the animation calls, which read the bound fields.
        unbinder = ButterKnife.bind(this,root);

        animateHandPointer();

        // Scales of 1.03, 1.05 and 1.07 with periods of 500, 700 and 900 ms keep the rings out of
        // step. For example, view_3 takes 51 × 900 ms, about 45.9 s, before stopping.
        pulseView(1.03f,1.03f,500,view_1);
        pulseView(1.05f,1.05f,700,view_2);
        pulseView(1.07f,1.07f,900,view_3);

        return root;
    }

    void animateHandPointer(){

        // Only the y value changes, from 0 to 3 percent of the parent's height. x is fixed at 0
        // absolute.
        Animation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.03f
        );

        animation.setDuration(1000);
        // INFINITE with REVERSE gives a 1 s move down and a 1 s move back, with no end.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());

        // The attached animation starts on the view's next draw, since start is never called.
        hand_pointer.setAnimation(animation);
    }

    void pulseView(float scaleX,float scaleY,int duration,View view){
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", scaleX);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", scaleY);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY);
        animator.setDuration(duration);
        // 50 repeats give 51 passes, alternating grow and shrink, ending on a grow pass at the
        // target scale.
        animator.setRepeatCount(50);
        animator.setRepeatMode(ObjectAnimator.REVERSE);

        animator.start();
        animators.add(animator);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling before unbind stops the animators from driving views the fragment has
        // released.
        for (ObjectAnimator animator : animators) {
            animator.cancel();
        }
        animators.clear();
        unbinder.unbind();
    }
}
