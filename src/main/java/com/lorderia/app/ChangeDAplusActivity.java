/*
 * Shows the purchase layout and, when its buy button is tapped, starts the subscription purchase
 * flow for PLUS_SKU through the shared billing client.
 */
package com.lorderia.app;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;

/**
 * The purchase screen. A completed purchase reaches AppContainer, which reopens MainActivity
 * with "purchased".
 */
public class ChangeDAplusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_daplus);
        findViewById(R.id.buyPlusButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SUBS matches what PremiumStatus queries, so a purchase made here is one that it
                // later counts.
                BillingFlowParams params = BillingFlowParams.newBuilder()
                        .setSku(AppContainer.PLUS_SKU)
                        .setType(BillingClient.SkuType.SUBS)
                        .build();
                AppContainer.getInstance(ChangeDAplusActivity.this).billingClient.launchBillingFlow(ChangeDAplusActivity.this, params);
            }
        });
    }
}
