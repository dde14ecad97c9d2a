package fwfd.com.fwfsdk.manager.callback;

import fwfd.com.fwfsdk.model.db.FWFResult;

import java.util.HashMap;

/**
 * Stand-in for the FunWithFlags SDK's batch callback, a part of the SDK the tree lacks. The map
 * holds one result per requested feature key.
 */
public interface FWFFeaturesCallback {
    void onFwfResponse(HashMap<String, FWFResult> results);
}
