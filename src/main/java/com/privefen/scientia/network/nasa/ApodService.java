/*
 * Creates a Retrofit client with Gson decoding and RxJava Singles, and exposes one call that
 * requests the APOD entry.
 */
package com.privefen.scientia.network.nasa;

import com.privefen.scientia.features.navigation.header.Apod;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Single;

/**
 * Builds the {@link ApodApi} and provides its calls.
 */
public class ApodService {
    /**
     * Retrofit generates this; the key is sent as the api_key query parameter of a GET to
     * planetary/apod.
     */
    interface ApodApi {
        @GET("planetary/apod")
        Single<Apod> getApod(@Query("api_key") String apiKey);
    }

    private ApodApi apodApi;

    public ApodService() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https:api.nasa.gov/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apodApi = retrofit.create(ApodApi.class);
    }

    public Single<Apod> fetchApod() {
        // The request runs only when the returned Single is subscribed.
        return apodApi.getApod("YOUR_NASA_API_KEY");
    }
}
