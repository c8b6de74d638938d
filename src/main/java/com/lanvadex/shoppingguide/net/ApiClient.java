/*
 * Builds one Retrofit ApiService per base URL, reading JSON with Gson and answering with RxJava
 * Observables, and keeps it for later calls.
 */
package com.lanvadex.shoppingguide.net;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the shopping API's service. The System property "api.base.url", when set, replaces the
 * address the caller gives.
 */
public class ApiClient {
    public static final String BASE_URL = "http://api.shopping.example/";

    /**
     * Keyed by the URL actually used, after the System property has been applied; create is
     * synchronized because it reads and fills this map.
     */
    private static final Map<String, ApiService> services = new HashMap<>();

    public static synchronized ApiService create(String baseUrl) {
        String url = System.getProperty("api.base.url", baseUrl);
        ApiService service = services.get(url);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            services.put(url, service);
        }
        return service;
    }
}
