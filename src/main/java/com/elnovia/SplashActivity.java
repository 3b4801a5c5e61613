/*
 * Shows a full-screen splash, starts loading an AdMob and a Facebook interstitial together, and
 * after three seconds shows whichever one is usable before moving on to Main. The delayed runnable
 * tries the AdMob ad first. If that ad is not loaded, or its listener reports a load failure,
 * showFbInterstitialAds takes over, and when the Facebook ad is not usable either, Main starts at
 * once. The callbacks that end the splash start Main and finish this activity. onDestroy drops the
 * pending runnable, so a splash closed early does neither.
 */
package com.elnovia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class SplashActivity extends Activity {

    /**
     * AdMob interstitial. Its type is written fully qualified because the imported InterstitialAd
     * is the Facebook class of the same simple name.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private InterstitialAd mFbInterstitialAd;
    /**
     * Created during construction on the main thread, so it is bound to the main looper and the
     * delayed runnable runs on the UI thread, where ads can be shown and activities started.
     */
    private final Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView; requesting them after
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // admob

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        // The unit id has to be set before requestNewInterstitial calls loadAd.
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad));

        // fb

        mFbInterstitialAd = new InterstitialAd(this,getString(R.string.fb_interstitial));
        // The Facebook load starts now, alongside the AdMob load, so both ads get the full
        // three-second window before the runnable checks them.
        mFbInterstitialAd.loadAd();

        requestNewInterstitial();

        // after the delay show the admob ad, falling back to the fb ad
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {


                // The AdMob ad is shown only if it finished loading within the delay. The listener
                // set here handles the close by starting Main and finishing, and falls back to the
                // Facebook ad on a load failure.
                if(mInterstitialAd.isLoaded())
                {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            mInterstitialAd.show();
                        }


                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(new Intent(SplashActivity.this,Main.class));
                            finish();

                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            Toast.makeText(SplashActivity.this, "ad failed to load admob", Toast.LENGTH_SHORT).show();
                            showFbInterstitialAds();
                        }

                    });
                }
                else{

                    // AdMob had nothing ready after three seconds, so the decision passes to the
                    // Facebook ad, which also covers the case where neither ad loaded.
                    showFbInterstitialAds();

                }


            }


        }, 3000L);

    }

    @Override
    protected void onDestroy() {
        // A splash closed before the delay ends shows no ad and starts no Main.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }



    private void showFbInterstitialAds(){


        // The Facebook ad is used only when it has loaded and is not invalidated. Otherwise the
        // else branch goes straight to Main, so the splash does not wait on an ad that cannot be
        // shown.
        if(mFbInterstitialAd.isAdLoaded() && !mFbInterstitialAd.isAdInvalidated())
        {
            mFbInterstitialAd.show();
            mFbInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Toast.makeText(SplashActivity.this, "ad dismissed", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(SplashActivity.this, Main.class));
                    finish();
                    // The ad is released only after Main has been started and this activity
                    // finished. The reference is cleared because the instance cannot be shown
                    // again.
                    mFbInterstitialAd.destroy();
                      // We nullify our reference to the current Interstitial Instance
                    mFbInterstitialAd = null;
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                // Ad error callback
                    startActivity(new Intent(SplashActivity.this, Main.class));
                    // An error from the Facebook ad takes the same exit as a dismissal: Main
                    // starts and the ad is released.
                    finish();
                    mFbInterstitialAd.destroy();
                    // We nullify our reference to the current Interstitial Instance
                    mFbInterstitialAd = null;
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed

                    mFbInterstitialAd.show();

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });



        }else{

           startActivity(new Intent(SplashActivity.this, Main.class));
            finish();
        }
    }

    /**
     * Builds a default request and starts the AdMob load. The outcome is read later through
     * isLoaded() in the delayed runnable, not through a callback here.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
}
