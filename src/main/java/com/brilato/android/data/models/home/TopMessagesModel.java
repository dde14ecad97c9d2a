/*
 * Wraps a list of TopMessage objects; the field starts as an empty list, but the constructor and
 * setter replace it by reference, so callers share the list they pass.
 */
package com.brilato.android.data.models.home;

import com.brilato.android.data.models.restaurantsmodels.TopMessage;

import java.util.ArrayList;
import java.util.List;

public class TopMessagesModel {

    private List<TopMessage> topMessages = new ArrayList<>();

    public TopMessagesModel(List<TopMessage> topMessages) {
        this.topMessages = topMessages;
    }


    public List<TopMessage> getTopMessages() {
        return topMessages;
    }

    public void setTopMessages(List<TopMessage> topMessages) {
        this.topMessages = topMessages;
    }
}
