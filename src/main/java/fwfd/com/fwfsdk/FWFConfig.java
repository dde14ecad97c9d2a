package fwfd.com.fwfsdk;

/**
 * Stand-in for the FunWithFlags SDK configuration, a part of the SDK the tree lacks. It names the
 * flag service (FWFAPIService paths are relative to it) and whether requests are sent in debug
 * mode (the "Isdebug" header).
 */
public class FWFConfig {
    /**
     * Base address of the flag service. Must end with "/".
     */
    private final String url = com.brilato.android.BuildConfig.API_URL + "features/";
    private final boolean debugMode = false;

    public String getUrl() {
        return url;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}
