/*
 * Supplies the card-details fragment with its occasion list, read from a string-array resource,
 * and formats the collected entries into a multi-line summary with localized labels. loadOccasions
 * builds the list and passes it to the attached view in the same call.
 */
package com.brilato.android.ui.activities.itemoptions.flowers;

import android.content.Context;

import com.brilato.android.BasePresenter;
import com.brilato.android.data.models.flowers.OccasionModel;
import com.brilato.qatar.R;

import app.occasion.OccasionListCallback;

import java.util.ArrayList;
import java.util.List;

public class FlowersCardDetailsPresenter extends BasePresenter<OccasionListCallback> {

    private Context context;

    public FlowersCardDetailsPresenter(Context context) {
        this.context = context;
    }

    public void loadOccasions() {
        mView.onOccasionsLoaded(createOccasionList());
    }

    public String buildSummary(OccasionModel occasion, String senderName, String receiverName, String message) {
        StringBuilder builder = new StringBuilder();

        // Only the occasion line is written unconditionally, with an empty name when nothing is
        // chosen; the other three appear only for non-empty text. Each line ends in "\n", so
        // sender "Ali", receiver "" and message "Hi" give three lines and a trailing newline. A
        // null string would throw on isEmpty.
        String occasionString = occasion == null ? "" : occasion.getName();

        builder.append(context.getString(R.string.flowers_occasion_label, occasionString));
        builder.append("\n");

        if (!senderName.isEmpty()) {
            builder.append(context.getString(R.string.flowers_sender_name_label, senderName));
            builder.append("\n");
        }

        if (!receiverName.isEmpty()) {
            builder.append(context.getString(R.string.flowers_receiver_name_label, receiverName));
            builder.append("\n");
        }

        if (!message.isEmpty()) {
            builder.append(context.getString(R.string.flowers_message_label, message));
            builder.append("\n");
        }

        return builder.toString();
    }

    List<OccasionModel> createOccasionList() {
        List<OccasionModel> list = new ArrayList<OccasionModel>();
        String[] occasions = context.getResources().getStringArray(R.array.flowers_occasion_array);
        // the first occasion is selected by default
        boolean selected=true;
        // An empty array gives an empty list with nothing selected; the flag drops to false after
        // the first model, so later models are left untouched.
        for (String name : occasions) {
            OccasionModel occasionModel = new OccasionModel();
            occasionModel.setName(name);
            list.add(occasionModel);
            if(selected){
                occasionModel.setSelected(true);
                selected=false;
            }
        }
        return list;
    }

}
