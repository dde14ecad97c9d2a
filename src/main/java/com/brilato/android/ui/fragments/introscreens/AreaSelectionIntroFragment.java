/*
 * Intro page for choosing an area. It inflates its layout, binds its views, starts a looping bob
 * animation on a hand pointer, and pulses three views at different scales and speeds. It also
 * labels the page with the current area's name in the saved language. Every pulse animator is
 * stored so onDestroyView can cancel them all before the views are unbound.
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
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.local.LocalDataStore;

import com.brilato.android.data.local.Preferences;
import com.brilato.qatar.R;

public class AreaSelectionIntroFragment extends Fragment {
    @BindView(R.id.hand_pointer)
    ImageView hand_pointer;
    @BindView(R.id.intro_area_label)
    TextView intro_area_label;
    @BindView(R.id.view_1) View view_1;
    @BindView(R.id.view_2) View view_2;
    @BindView(R.id.view_3) View view_3;

    private Unbinder unbinder;
    /**
     * Holds each pulse animator started by pulseView. onDestroyView cancels and clears the list,
     * so a recreated view starts from an empty list.
     */
    private final List<ObjectAnimator> animators = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.choose_area_intro_layout, container, false);
        unbinder = ButterKnife.bind(this,root);

        // Animations start only after ButterKnife.bind, since they need the bound views.
        animateHandPointer();

        // The three rings grow by 3, 5 and 7 percent over 500, 700 and 900 ms, so they drift out
        // of step. For example, view_1 runs 51 times at 500 ms each, about 25.5 s in total. The
        // odd count ends on a forward pass, so it stops at 1.03 scale.
        pulseView(1.03f,1.03f,500,view_1);
        pulseView(1.05f,1.05f,700,view_2);
        pulseView(1.07f,1.07f,900,view_3);

        // The area name is chosen by the language stored in Preferences for the host activity.
        intro_area_label.setText(LocalDataStore.getCurrentArea().getArea_name(Preferences.getInstance(getActivity()).getLanguage()));

        return root;
    }

    void animateHandPointer(){

        // Moves the pointer vertically only, from its place down by 3 percent of the parent's
        // height. X stays at 0 in absolute units.
        Animation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.03f
        );

        animation.setDuration(1000);
        // Runs forever, reversing each cycle, so the pointer bobs down and back up once every 2 s.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());

        // setAnimation attaches the animation without calling start, so it begins when the view is
        // next drawn.
        hand_pointer.setAnimation(animation);
    }

    void pulseView(float scaleX,float scaleY,int duration,View view){
        // With a single value, each holder animates from the view's current scale to the given
        // one.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", scaleX);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", scaleY);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY);
        animator.setDuration(duration);
        // 50 repeats means 51 passes in total. With REVERSE, passes alternate between growing and
        // shrinking.
        animator.setRepeatCount(50);
        animator.setRepeatMode(ObjectAnimator.REVERSE);

        animator.start();
        animators.add(animator);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Animators are cancelled before unbinding, so none keeps changing a view the fragment no
        // longer holds.
        for (ObjectAnimator animator : animators) {
            animator.cancel();
        }
        animators.clear();
        unbinder.unbind();
    }
}
