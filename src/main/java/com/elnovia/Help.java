/*
 * Shows an explanation screen whose text comes from an HTML-formatted string resource, with two
 * AdMob ad views in the same layout. onCreate inflates alertlayout first, because BannerAdmob and
 * the text lookup both find their views in it.
 */
package com.elnovia;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Help extends Activity
{

    private FirebaseAnalytics	mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alertlayout);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        BannerAdmob();
        TextView	txttextview=findViewById(R.id.textViewExplanation);
        // Html.fromHtml turns markup in the string into styled spans, so any tags in the resource
        // show as formatting rather than literal text.
        txttextview.setText(Html.fromHtml(getString(R.string.textViewExplanation)));
    }

    /**
     * Both ads follow one pattern: request with the test device id from Ads, show the view when an
     * ad arrives, and set it GONE on failure so it takes no layout space.
     */
    public void BannerAdmob()
    {
        final AdView	adView2=findViewById(R.id.adview2);			
        final NativeExpressAdView nativeadView = findViewById(R.id.nativeadView);
        nativeadView.loadAd(new AdRequest.Builder().addTestDevice(Ads.MOBDEVCID).build());
        nativeadView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                nativeadView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                nativeadView.setVisibility(View.GONE);
            }
        });
        adView2.loadAd(new AdRequest.Builder().addTestDevice(Ads.MOBDEVCID).build());
        adView2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView2.setVisibility(View.GONE);
            }
        });

    }
}
