/*
 * Shows the activity's own Facebook interstitial, not the Ad passed in, as soon as it loads; load
 * errors are only logged, with no retry.
 */
package ui;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.lorderia.app.MainActivity;

public class FacebookInterstitialListener
	implements InterstitialAdListener
{
	public final MainActivity activity;
	
	public FacebookInterstitialListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onAdLoaded(final Ad ad)
	{
		this.activity.interstitialAd.show();
	}
	
	@Override
	public final void onError(final Ad ad, final AdError adError)
	{
		Log.w("FacebookInterstitial", adError.getErrorMessage());
	}
}
