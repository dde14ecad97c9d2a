package fwfd.com.fwfsdk.network;

import fwfd.com.fwfsdk.FunWithFlags;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in for the FunWithFlags SDK's API client, a part of the SDK the tree lacks. Builds the
 * FWFAPIService once, with Retrofit, OkHttp and Gson, against the flag service address of the SDK
 * configuration.
 */
public class FWFAPIClient {
    private static FWFAPIService service = null;

    public static synchronized FWFAPIService getFWFAPIClient() {
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(FunWithFlags.getInstance().getFwfConfig().getUrl())
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            service = retrofit.create(FWFAPIService.class);
        }

        return service;
    }
}
