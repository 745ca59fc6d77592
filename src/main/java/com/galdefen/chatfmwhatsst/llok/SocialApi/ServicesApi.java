/*
 * Retrofit declarations for three remote calls, each returning an RxJava Observable. Callers pass
 * the full request URL every time; the two GET calls forward Cookie and User-Agent headers, and
 * the POST sends a single form field named id.
 */
package com.galdefen.chatfmwhatsst.llok.SocialApi;

import com.google.gson.JsonObject;
import com.galdefen.chatfmwhatsst.llok.Models.StoryModel;
import com.galdefen.chatfmwhatsst.llok.Models.TwitterResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ServicesApi {

    @GET
    Observable<StoryModel> getStoriesApi(@Url String url , @Header("Cookie") String cook ,@Header("User-Agent") String user);


    @GET
    Observable<JsonObject> callResult(@Url String url, @Header("Cookie") String cook ,@Header("User-Agent") String user);

    @FormUrlEncoded
    @POST
    Observable<TwitterResponse>  callTwitter(@Url String url, @Field("id") String is );


}
