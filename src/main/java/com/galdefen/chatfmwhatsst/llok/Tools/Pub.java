/*
 * Shows a full-screen ad before starting a given Intent, at most once per stored waiting period.
 * LoadAds must run first: it prepares an AdMob interstitial and an Audience Network interstitial
 * from unit IDs in FmStorage, and creates the facebookInter that startAd dereferences. startAd
 * compares the seconds since the stored MyDateTime with the stored period and shows AdMob if it is
 * loaded, else Audience Network, else starts the Intent at once. Either ad's dismissal callback
 * starts the saved Intent. Showing an ad resets the timestamp and lengthens the period.
 */
package com.galdefen.chatfmwhatsst.llok.Tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Date;
import java.util.Random;

public class Pub {
    private InterstitialAd admobInter;
    private com.facebook.ads.InterstitialAd facebookInter;
    Context mContext;
    FmStorage fmStorage;
    Intent localIntent;


    public Pub(Context context) {
        mContext=context;
        fmStorage=new FmStorage(context);

    }


    public void LoadAds(){
        MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        AudienceNetworkAds.initialize(mContext);
        AdRequest adRequest=new AdRequest.Builder().build();

        // A loaded AdMob ad is kept until it is shown; it is cleared on show, so the next LoadAds
        // call loads a fresh one.
        if (admobInter==null){
            InterstitialAd.load(
                    mContext,
                    fmStorage.getString("admob"),
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            admobInter = interstitialAd;
                            setAdmobListener();
                        }
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            admobInter = null;
                        }
                    });
        }


        // A new Audience Network ad replaces the previous one on every call.
        facebookInter = new com.facebook.ads.InterstitialAd(mContext, fmStorage.getString("facebook"));
        com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {}

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // localIntent is set by startAd, so dismissing the ad continues to the screen that
                // startAd was asked to open.
                if (localIntent!=null){
                    mContext.startActivity(localIntent);
                }

            }

            @Override
            public void onError(Ad ad, AdError adError) {}

            @Override
            public void onAdLoaded(Ad ad) {}

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        };

        facebookInter.loadAd(
                facebookInter.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }


    private void setAdmobListener(){
        admobInter.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdDismissedFullScreenContent() {
                if (localIntent!=null){
                    mContext.startActivity(localIntent);
                }
            }
            @Override
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
            }
            @Override
            public void onAdShowedFullScreenContent() {
                // Clearing the ad on show means startAd cannot show the same AdMob ad twice.
                admobInter=null;
            }
        });
    }




     /**
      * mContext must be an Activity for the cast in the AdMob show call.
      */
     public void startAd(Intent localIntent){
        this.localIntent=localIntent;
        int period=fmStorage.getInt("period");
        String myDate=fmStorage.getMyDate("MyDateTime");

        // Example: last ad 30 seconds ago with period 15 gives 30 > 15, so an ad is tried; at
        // exactly 15 seconds the Intent starts directly.
        if(Constant.Date_diff(myDate)>period) {
            if (admobInter != null) { //afficher l'addmob
                initDate(period);
                admobInter.show((Activity) mContext);
            } else {
                if (facebookInter.isAdLoaded()) {        //lorsque le l'addmob publi indisponible
                    // afficher le facbook add
                    initDate(period);
                    facebookInter.show();
                } else {        //si les published ne sont pas  disponible lancer l'application directement
                    if (localIntent != null) {
                        mContext.startActivity(localIntent);
                    }
                }
            }
        }else {

            if (localIntent!=null){
                mContext.startActivity(localIntent);
            }
        }

         // A negative difference means the stored time lies after the device clock, for example
         // after the clock was set back. Resetting it to now keeps the wait from lasting until the
         // clock reaches the old time again.
         if (Constant.Date_diff(myDate)<0) {     //verifier si le user accule le temp
             String currentDateTime = new Date().toString();
             fmStorage.putString("MyDateTime", currentDateTime);
         }

    }


    private void initDate(int period){

        Random r = new Random();
        // The period only grows: each shown ad adds 0..19 seconds, so a period of 15 with 7 drawn
        // becomes 22 for the next comparison.
        int extraSeconds = r.nextInt(20) ;


        String currentDateTime = new Date().toString();
        fmStorage.putString("MyDateTime",currentDateTime);
        fmStorage.putInt("period",period+extraSeconds);

    }



}
