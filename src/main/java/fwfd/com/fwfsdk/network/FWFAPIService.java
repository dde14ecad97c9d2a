package fwfd.com.fwfsdk.network;

import fwfd.com.fwfsdk.model.db.FWFUserAttributes;

import qf.b_2;

import tf.a_2;
import tf.i_2;
import tf.p_2;
import tf.s_2;

/**
 * Fetches one feature by key for the given user attributes, yielding an FWFPut.
 */
public interface FWFAPIService {

    @p_2("{key}")
    b_2<FWFPut> getFWFFeature(@s_2("key") String key, @a_2 FWFUserAttributes attrs, @i_2("Authorization") String authorization, @i_2("Isdebug") String isdebug);
}
