// Stand-in for the ad service's interstitial (the ad service is not rebuilt here). No ad server
// is here, so a load never completes: the ad never reports itself loaded and its listener is
// never called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
