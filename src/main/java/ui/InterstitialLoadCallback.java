/*
 * Load callback for a Google Mobile Ads interstitial: a loaded ad is shown right away over the
 * activity, and a failed load is only logged, so no ad appears and nothing retries.
 */
package ui;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lorderia.app.MainActivity;

public class InterstitialLoadCallback
	extends InterstitialAdLoadCallback
{
	public final MainActivity activity;
	
	public InterstitialLoadCallback(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onAdLoaded(@NonNull final InterstitialAd interstitialAd)
	{
		interstitialAd.show(this.activity);
	}
	
	@Override
	public final void onAdFailedToLoad(@NonNull final LoadAdError loadAdError)
	{
		Log.w("InterstitialAd", loadAdError.getMessage());
	}
}
