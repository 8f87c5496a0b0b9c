/*
 * Called once the mobile ads SDK finishes initializing; it only logs, and nothing else waits on
 * it.
 */
package ui;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdsInitializationListener
	implements OnInitializationCompleteListener
{
	@Override
	public final void onInitializationComplete(final InitializationStatus initializationStatus)
	{
		Log.d("MobileAds", "initialization complete");
	}
}
