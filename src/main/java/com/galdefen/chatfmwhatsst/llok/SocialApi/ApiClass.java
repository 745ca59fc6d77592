package com.galdefen.chatfmwhatsst.llok.SocialApi;

import android.content.Context;

import com.galdefen.chatfmwhatsst.llok.Models.TwitterResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one ServicesApi client. Requests run on a background scheduler and answer on the main
 * thread. The callers keep one observer for all their requests, so its callbacks are handed on
 * rather than subscribing the observer itself, which RxJava allows only once.
 */
public class ApiClass {
    private static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 10) FmSaver";
    private static ApiClass apiClass;
    private ServicesApi servicesApi;

    private ApiClass() {
        servicesApi = new Retrofit.Builder()
                .baseUrl("https://www.instagram.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ServicesApi.class);
    }

    public static ApiClass getInstance(Context context) {
        if (apiClass == null) {
            apiClass = new ApiClass();
        }
        return apiClass;
    }

    public void callResult(DisposableObserver<JsonObject> observer, String url, String cookie) {
        handOn(servicesApi.callResult(url, cookie, USER_AGENT), observer);
    }

    public void callTwitterApi(DisposableObserver<TwitterResponse> observer, String url, String id) {
        handOn(servicesApi.callTwitter(url, id), observer);
    }

    private <T> void handOn(Observable<T> request, DisposableObserver<T> observer) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer::onNext, observer::onError, observer::onComplete);
    }
}
