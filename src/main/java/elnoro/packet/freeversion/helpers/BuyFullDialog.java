/*
 * Offers the full version in a dialog and also prepares an interstitial ad. show starts loading a
 * new ad as soon as the dialog opens, before either button is pressed. Buy opens the full
 * version's store page through a market URI. Cancel attaches a load listener so the ad appears
 * once loading finishes, using displayInterstitial to show it only when it is ready.
 */
package elnoro.packet.freeversion.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import elnoro.packet.freeversion.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Dialog for Buying FullVersion
 */
public class BuyFullDialog

{

	private Activity activity;
	Context context;

	private InterstitialAd interstitial;

	public BuyFullDialog(Activity a)
	{
		activity = a;
	}

	public void show()
	{

		// A new ad object is created and requested on every show call and replaces the one held in
		// the field.
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		AdRequest adRequestInterstitial = new AdRequest.Builder().build();

		interstitial.loadAd(adRequestInterstitial);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setMessage(R.string.buyfullversionmessage);

		String yesstr = activity.getString(R.string.buy);
		String nostr = activity.getString(R.string.cancel);

		builder.setPositiveButton(yesstr, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				final String appPackageName = "elnoro.packet.fullversion";
				String url = "market://details?id=" + appPackageName;
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				activity.startActivity(i);

			}
		}).setNegativeButton(nostr, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				// The listener is attached only on Cancel, so Buy never leads to the ad; after
				// Cancel, the ad is shown when its load callback fires.
				interstitial.setAdListener(new AdListener()
				{
					public void onAdLoaded()
					{
					    displayInterstitial();

					}
				});

				dialog.cancel();
			}
		});

		AlertDialog alert = builder.create();

		alert.show();
	}

	/**
	 * If the ad has not finished loading, this does nothing.
	 */
	public void displayInterstitial()
	{

		if (interstitial.isLoaded())
		{
		    interstitial.show();
		}
}

	}
