package com.fenviza.purchasing.googleplay;

import com.android.vending.billing.IInAppBillingService;

/**
 * Interface class declare action for processing the support service in the Android
 */
public interface BillingServiceProcessor {
    /**
     * Receives the billing service instance that implementations run their calls against.
     */
    public void workWith(IInAppBillingService service);
}
