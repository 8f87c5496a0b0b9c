// Stand-in for Play Billing purchase-flow parameters (the product id).
package com.android.billingclient.api;

public class BillingFlowParams {
    private final String sku;

    private BillingFlowParams(String sku) {
        this.sku = sku;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSku() {
        return sku;
    }

    public static class Builder {
        private String sku;

        private Builder() {
        }

        public Builder setSku(String sku) { this.sku = sku; return this; }

        /**
         * The type is dropped in this stub; only the product id is kept.
         */
        public Builder setType(String type) { return this; }

        public BillingFlowParams build() { return new BillingFlowParams(sku); }
    }
}
