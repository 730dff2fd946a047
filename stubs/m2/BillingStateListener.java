// Stand-in for the Play Billing listener of the connection to the store.
package m2;

public interface BillingStateListener {
    void onBillingSetupFinished(BillingOutcome result);

    void onBillingServiceDisconnected();
}
