// Stand-in for the ad service's banner (the ad service is not rebuilt here): an empty view that
// the main layout can hold. No ad server is here, so no banner is ever loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
