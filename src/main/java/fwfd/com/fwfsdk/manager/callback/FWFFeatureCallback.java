package fwfd.com.fwfsdk.manager.callback;

import fwfd.com.fwfsdk.model.db.FWFResult;

/**
 * Stand-in for the FunWithFlags SDK's single-feature callback, a part of the SDK the tree lacks.
 * FWFDataManager calls it exactly once per request, with the variation or the fallback.
 */
public interface FWFFeatureCallback {
    void onFwfResponse(FWFResult result);
}
