/*
 * Declares the two form-encoded POSTs the app sends: one registers a device's push token, the
 * other updates only its push status, and both are keyed by device_id.
 */
package org.selbetec.selbetec.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Device calls of the market's API. status is 0 when push is enabled and 1 when it is disabled.
 */
public interface DeviceService {

    /**
     * Fields go into the body in parameter order, which the tests match exactly: os, device_id,
     * token, status.
     */
    @FormUrlEncoded
    @POST("device/register")
    Call<Void> registerDeviceToken(@Field("os") String os, @Field("device_id") String deviceId,
                                   @Field("token") String token, @Field("status") int status);

    @FormUrlEncoded
    @POST("device/status")
    Call<Void> updateFCMStatus(@Field("device_id") String deviceId, @Field("status") int status);
}
