// Stand-in for the Play Billing listener of a purchase acknowledgement.
package m2;

public interface AcknowledgeListener {
    void onResult(BillingOutcome result);
}
