/*
 * Settings screen that shows the preferences XML in a fragment, loads an AdMob interstitial, and
 * handles theme tile clicks by storing a theme index. onCreate must finish before any onClick,
 * since it creates the editor that the click handler writes through. The interstitial listener
 * requests a new ad each time one closes, so a loaded ad stays on hand.
 */
package com.elnovia;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class PreferenceActivity extends android.preference.PreferenceActivity implements View.OnClickListener{


	private static final int GALLERY_REQUEST = 111;

	private Dialog dialog;
	private SharedPreferences mSharedPreferences;

	private SharedPreferences.Editor editor;

	private FirebaseAnalytics	mFirebaseAnalytics;

	private InterstitialAd mInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		InterstitialAdmob();

		// Replacing android.R.id.content puts the fragment in place of any activity content view,
		// so the preference list fills the screen.
		getFragmentManager().beginTransaction().replace(android.R.id.content, new UrduSimplePreferenceFragment()).commit();
		mSharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
		editor=mSharedPreferences.edit();

	}


	@Override
	public void onClick(View v) {

		try {
			// Tiles map to a zero-based index: themew1 stores 0, themew3 stores 2, themew15 stores
			// 14. An id matching no case changes nothing but still reaches the commit and the
			// toast.
			switch (v.getId()) {
				case R.id.themew1:
					editor.putInt("theme", 0);
					break;
				case R.id.themew2:
					editor.putInt("theme", 1);
					break;
				case R.id.themew3:
					editor.putInt("theme", 2);
					break;
				case R.id.themew4:
					editor.putInt("theme", 3);
					break;
				case R.id.themew5:
					editor.putInt("theme", 4);
					break;
				case R.id.themew6:
					editor.putInt("theme", 5);
					break;
				case R.id.themew7:
					editor.putInt("theme", 6);
					break;
				case R.id.themew8:
					editor.putInt("theme", 7);
					break;
				case R.id.themew9:
					editor.putInt("theme", 8);
					break;
				case R.id.themew10:
					editor.putInt("theme", 9);
					break;
				case R.id.themew11:
					editor.putInt("theme", 10);
					break;
				case R.id.themew12:
					editor.putInt("theme", 11);
					break;
				case R.id.themew13:
					editor.putInt("theme", 12);
					break;
				case R.id.themew14:
					editor.putInt("theme", 13);
					break;
				case R.id.themew15:
					editor.putInt("theme", 14);
					break;
			}
			// commit writes synchronously, so the new theme is saved before the toast appears.
			editor.commit();
			Toast.makeText(this, "Theme is changed",Toast.LENGTH_SHORT).show();
		}catch (Exception ex){
			ex.printStackTrace();
		}

	}

	/**
	 * Public static nested class, so the framework can re-create it through its no-argument
	 * constructor after a configuration change.
	 */
	@SuppressLint("validFragment")
	public static class UrduSimplePreferenceFragment extends PreferenceFragment
	{


		@Override
		@SuppressLint("NewApi")
		public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.preferences);

		}


	}
	public void InterstitialAdmob()
	{
		mInterstitialAd = new InterstitialAd(this);//instantiate mInterstitialAd object
		mInterstitialAd.setAdUnitId(Ads.INADMOBID);//set the adUnitId for the mInterstitialAd object
		mInterstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed()
			{
				// Load the next interstitial.
				requestNewInterstitial();
			}
		});

		requestNewInterstitial();
	}

	protected void requestNewInterstitial()
	{
		// Each request carries the test device id from Ads.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(Ads.MOBDEVCID).build();
		mInterstitialAd.loadAd(adRequest);
	}

}
