package com.brilato.android.ui.activities.checkout.deliverytime;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sorts delivery times into the parts of the day.
 */
public class DeliveryTimeUtils {
    private static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{2})");

    /**
     * The times whose first "HH:mm" falls in [from, to), in their order. A time with no "HH:mm"
     * (e.g. "Now") goes to the morning tab only.
     */
    public static ArrayList<String> getTimesBetween(ArrayList<String> times, String from, String to, String tab) {
        ArrayList<String> result = new ArrayList<>();
        if (times == null)
            return result;
        int start = minutes(from);
        int end = minutes(to);
        for (String time : times) {
            int minutes = minutes(time);
            if (minutes < 0 ? TimeDialog.morningTab.equals(tab) : minutes >= start && minutes < end)
                result.add(time);
        }
        return result;
    }

    private static int minutes(String time) {
        Matcher matcher = TIME.matcher(time);
        if (!matcher.find())
            return -1;
        return Integer.parseInt(matcher.group(1)) * 60 + Integer.parseInt(matcher.group(2));
    }
}
