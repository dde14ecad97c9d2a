/*
 * Retrofit endpoint: sends a PUT to the path segment given by key, with the serialized user
 * attributes as the body, plus Authorization and Isdebug headers. The reply is read into an
 * FWFPut.
 */
package fwfd.com.fwfsdk.network;

import fwfd.com.fwfsdk.model.db.FWFUserAttributes;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface FWFAPIService {

    @PUT("{key}")
    Call<FWFPut> getFWFFeature(@Path("key") String key, @Body FWFUserAttributes attrs, @Header("Authorization") String authorization, @Header("Isdebug") String isdebug);
}
