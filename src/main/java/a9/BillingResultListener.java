/*
 * Passes the premium screen's billing answers on to the PurchaseActivity it holds. One object
 * serves as state, purchases-query and acknowledge listener, so the activity needs to register
 * just one. Setup and disconnect are ignored, an owned-purchases query goes to onPurchasesUpdated,
 * and an acknowledgement with response code 0 calls grantPremium.
 */
package a9;

import java.util.List;

import m2.AcknowledgeListener;
import m2.BillingOutcome;
import m2.BillingStateListener;
import m2.PurchasesResponseListener;
import ram.swap.ram.expander.createram.virtualram.AdsIntegration.PurchaseActivity;

/**
 * The premium screen's billing answers: owned purchases go through the same handling as new
 * ones, and an acknowledged purchase grants premium.
 */
public final class BillingResultListener implements BillingStateListener, PurchasesResponseListener, AcknowledgeListener {
    /**
     * Every answer is forwarded to this activity; the listener keeps no state of its own.
     */
    public final PurchaseActivity activity;

    public BillingResultListener(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBillingSetupFinished(BillingOutcome result) {
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }

    @Override
    public final void onQueryPurchasesResponse(BillingOutcome result, List purchases) {
        // Purchases already owned take the same path as a fresh purchase result, so one handler
        // covers both.
        activity.onPurchasesUpdated(result, purchases);
    }

    @Override
    public final void onResult(BillingOutcome result) {
        // Any code other than 0 leaves the premium state as it is.
        if (result.responseCode == 0) {
            activity.grantPremium();
        }
    }
}
