package variations;

import android.content.Context;

import com.brilato.android.app.CarriageApplication;

import fwfd.com.fwfsdk.manager.FWFFeatureManager;
import fwfd.com.fwfsdk.manager.callback.FWFFeatureCallback;
import fwfd.com.fwfsdk.model.db.FWFContract;
import fwfd.com.fwfsdk.model.db.FWFDbHelper;

/**
 * A/B tests over the FunWithFlags feature-flag SDK: each test is a feature key, and its variation
 * comes from the SDK (the fallback while the SDK has none stored).
 */
public final class AbTestManager {

    /**
     * The token the flag service knows the app by; the tree names none.
     */
    private static final String ACCESS_TOKEN = "YOUR_ACCESS_TOKEN";

    private static AbTestManager instance;

    private final Context context;

    private AbTestManager(Context context) {
        this.context = context;
    }

    public static synchronized void init() {
        if (instance == null) {
            instance = new AbTestManager(CarriageApplication.getContext());
        }
    }

    public static synchronized AbTestManager getInstance() {
        init();
        return instance;
    }

    /**
     * Drops the stored variations, so the next request of each test asks the flag service again.
     */
    public static void clearCache() {
        // Under the helper's lock: the SDK's own writes close the shared database when done.
        FWFDbHelper helper = FWFDbHelper.getInstance(getInstance().context);
        synchronized (helper) {
            helper.getWritableDatabase().delete(FWFContract.FeatureEntry.TABLE_NAME, null, null);
        }
    }

    public void getVariation(String featureKey, Object fallback, FWFFeatureCallback callback) {
        FWFFeatureManager.getVariation(context, featureKey, ACCESS_TOKEN, fallback, callback);
    }
}
