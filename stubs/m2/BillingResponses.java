// Stand-in for the Play Billing results used by the app, with Play Billing's response codes.
package m2;

public final class BillingResponses {
    public static final BillingOutcome OK = new BillingOutcome(0, "");
    public static final BillingOutcome USER_CANCELED = new BillingOutcome(1, "User canceled the purchase.");
    public static final BillingOutcome SERVICE_DISCONNECTED = new BillingOutcome(-1, "Service is not connected.");
    /**
     * Play Billing names code 5 DEVELOPER_ERROR; this stub gives it only for unmatched tokens.
     */
    public static final BillingOutcome INVALID_PURCHASE_TOKEN = new BillingOutcome(5, "Invalid purchase token.");
    public static final BillingOutcome BILLING_UNAVAILABLE = new BillingOutcome(3, "Billing is unavailable.");
    public static final BillingOutcome SERVICE_TIMEOUT = new BillingOutcome(-3, "Service timed out.");
    public static final BillingOutcome ITEM_ALREADY_OWNED = new BillingOutcome(7, "Item is already owned.");

    private BillingResponses() {
    }
}
