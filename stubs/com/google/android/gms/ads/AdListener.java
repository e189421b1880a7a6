// Stand-in for the ad service's listener (the ad service is not rebuilt here): only the members
// that the app calls.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
