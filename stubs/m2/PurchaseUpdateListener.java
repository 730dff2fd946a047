// Stand-in for the Play Billing listener of purchases made or changed.
package m2;

import java.util.List;

public interface PurchaseUpdateListener {
    void onPurchasesUpdated(BillingOutcome result, List purchases);
}
