package fwfd.com.fwfsdk;

import fwfd.com.fwfsdk.model.db.FWFUser;

/**
 * Stand-in for the entry point of the FunWithFlags feature-flag SDK, a part of the SDK the tree
 * lacks. Process-wide singleton holding the user whose attributes go with every feature request
 * and the SDK configuration.
 */
public class FunWithFlags {
    private static FunWithFlags instance = null;
    private final FWFUser user = new FWFUser();
    private final FWFConfig fwfConfig = new FWFConfig();

    private FunWithFlags() {
    }

    public static synchronized FunWithFlags getInstance() {
        if (instance == null) {
            instance = new FunWithFlags();
        }

        return instance;
    }

    public FWFConfig getFwfConfig() {
        return fwfConfig;
    }

    public FWFUser getUser() {
        return user;
    }
}
