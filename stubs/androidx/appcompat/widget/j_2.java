// Stand-in for the Play Billing timeout action of a request: logs the timeout and reports
// SERVICE_TIMEOUT to the listener.
package androidx.appcompat.widget;

import m2.AcknowledgeListener;
import m2.BillingResponses;
import m2.StoreBillingClient;
import y3.BillingEventFactory;

public class j_2 implements Runnable {
    private final StoreBillingClient client;
    private final AcknowledgeListener listener;
    private final int reason;

    public j_2(StoreBillingClient client, AcknowledgeListener listener, int reason) {
        this.client = client;
        this.listener = listener;
        this.reason = reason;
    }

    @Override
    public void run() {
        client.logger.log(BillingEventFactory.buildEvent(reason, 3, BillingResponses.SERVICE_TIMEOUT));
        listener.onResult(BillingResponses.SERVICE_TIMEOUT);
    }
}
