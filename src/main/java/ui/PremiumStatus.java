/*
 * Reports premium when the shared billing client is non-null and lists at least one subscription
 * purchase; a null client gives false, and any subscription counts.
 */
package ui;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.lorderia.app.AppContainer;

public class PremiumStatus
{
	public final Activity activity;
	
	public PremiumStatus(final Activity activity)
	{
		this.activity = activity;
	}
	
	public final boolean isPremium()
	{
		final BillingClient billingClient = AppContainer.getInstance(this.activity).billingClient;
		return billingClient != null && !billingClient.queryPurchases(BillingClient.SkuType.SUBS)
			.getPurchasesList()
			.isEmpty();
	}
}
