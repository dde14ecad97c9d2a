/*
 * Builds a three-tab pager of delivery-time fragments for the morning, afternoon and evening. The
 * constructor splits the given time list once through DeliveryTimeUtils.getTimesBetween into three
 * ranges with boundaries at "00:00", "12:00", "18:00" and "24:00". Each range goes to its own
 * TimeFragment. Tab titles come from string resources in the same order as the fragment array.
 */
package com.brilato.android.ui.activities.checkout.deliverytime;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brilato.qatar.R;

import java.util.ArrayList;

public class TimePagerAdapter extends FragmentPagerAdapter {
    private Context context;
    /**
     * Built once in the constructor, so every page keeps the time slice it was created with.
     */
    private Fragment[] fragments;

    public TimePagerAdapter(Context context, FragmentManager fm, ArrayList<String> times) {
        super(fm);
        this.context = context;
        this.fragments = new Fragment[]{
                TimeFragment.newInstance(TimeDialog.morningTab, DeliveryTimeUtils.getTimesBetween(times, "00:00", "12:00", TimeDialog.morningTab)),
                TimeFragment.newInstance(TimeDialog.afternoonTab, DeliveryTimeUtils.getTimesBetween(times, "12:00", "18:00", TimeDialog.afternoonTab)),
                TimeFragment.newInstance(TimeDialog.eveningTab, DeliveryTimeUtils.getTimesBetween(times, "18:00", "24:00", TimeDialog.eveningTab))
        };
    }

    @Override
    public Fragment getItem(int position) {
        // The position stays within 0..2 because getCount reports the array length.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The cases must follow the fragment order: morning, then afternoon, then evening.
        switch (position) {
            case 0:
                return context.getString(R.string.morning);
            case 1:
                return context.getString(R.string.afternoon);
            case 2:
                return context.getString(R.string.evening);
            default:
                // Any position outside 0..2 gets an empty title rather than an exception.
                return "";
        }
    }
}
