/*
 * Hands out one shared DeviceService whose base URL comes from the selbetec.api property, or else
 * BDApp.BASE_API_URL; ApiServerRule sets that property to aim calls at a MockWebServer.
 */
package org.selbetec.selbetec.api;

import org.selbetec.selbetec.BDApp;

import retrofit2.Retrofit;

public class ApiManager {

    private static String baseUrl;
    private static DeviceService deviceService;

    /**
     * The service on BDApp.BASE_API_URL, or on the system property selbetec.api when it is set.
     * It is made again when that base URL changes.
     */
    public static synchronized DeviceService getDeviceService() {
        String url = System.getProperty("selbetec.api", BDApp.BASE_API_URL);
        // Comparing with the stored baseUrl makes a property set or cleared between calls take
        // effect on the next call.
        if (deviceService == null || !url.equals(baseUrl)) {
            deviceService = new Retrofit.Builder().baseUrl(url).build().create(DeviceService.class);
            baseUrl = url;
        }
        return deviceService;
    }
}
