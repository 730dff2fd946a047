// Stand-in for a Play Billing background request; kind 1 acknowledges the owned purchase
// whose token is params.value and reports the result through the client's callback handler.
package m2;

import com.android.billingclient.api.Purchase;

import java.util.concurrent.Callable;

import l2.BillingParams;

public class BillingTask implements Callable<Void> {
    private final StoreBillingClient client;
    private final BillingParams params;
    private final AcknowledgeListener listener;

    public BillingTask(StoreBillingClient client, BillingParams params, AcknowledgeListener listener, int kind) {
        if (kind != 1) {
            throw new IllegalArgumentException("Unsupported billing task kind " + kind);
        }
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        BillingOutcome result = BillingResponses.INVALID_PURCHASE_TOKEN;
        // Acknowledges by flagging the matching entry in the shared owned list alone, with no
        // request to Google Play as the real library makes.
        synchronized (StoreBillingClient.owned) {
            for (Purchase purchase : StoreBillingClient.owned) {
                if (params.value != null && params.value.equals(purchase.c.optString("purchaseToken"))) {
                    purchase.c.put("acknowledged", true);
                    result = BillingResponses.OK;
                    break;
                }
            }
        }
        BillingOutcome outcome = result;
        client.callbackHandler().post(() -> listener.onResult(outcome));
        return null;
    }
}
