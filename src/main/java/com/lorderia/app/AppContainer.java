/*
 * Builds one Play Billing client per application context and starts connecting it at once. The
 * connection callbacks below drop the client when setup fails or the service disconnects, so
 * readers such as PremiumStatus must null-check it. Purchase updates from any billing flow land in
 * onPurchasesUpdated, which restarts MainActivity as a fresh task.
 */
package com.lorderia.app;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * One per process (per application context): holds the billing client while the store is
 * connected; billingClient is null otherwise.
 */
public class AppContainer
	implements PurchasesUpdatedListener, BillingClientStateListener
{
	/**
	 * Subscription product id that ChangeDAplusActivity buys.
	 */
	public static final String PLUS_SKU = "lorderia_plus";
	
	private static AppContainer instance;
	
	public final Context context;
	public BillingClient billingClient;
	
	private AppContainer(final Context context)
	{
		this.context = context;
		this.billingClient = BillingClient.newBuilder(context)
			.setListener(this)
			.enablePendingPurchases()
			.build();
		this.billingClient.startConnection(this);
	}
	
	public static synchronized AppContainer getInstance(final Context context)
	{
		// A new instance is built when none exists or when the caller's application context
		// differs from the stored one, so the stored context always matches the caller's.
		if (instance == null || instance.context != context.getApplicationContext())
		{
			instance = new AppContainer(context.getApplicationContext());
		}
		return instance;
	}
	
	@Override
	public final void onBillingSetupFinished(@NonNull final BillingResult billingResult)
	{
		if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
		{
			this.billingClient = null;
		}
	}
	
	@Override
	public final void onBillingServiceDisconnected()
	{
		this.billingClient = null;
	}
	
	@Override
	public final void onPurchasesUpdated(@NonNull final BillingResult billingResult, final List<Purchase> purchases)
	{
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
			&& purchases != null && !purchases.isEmpty()
		)
		{
			final Intent intent = new Intent(this.context, MainActivity.class);
			intent.putExtra("purchased", true);
			// NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TASK
			// removes the screens already in the task, so MainActivity comes up alone and sees
			// purchased=true.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			this.context.startActivity(intent);
		}
	}
}
