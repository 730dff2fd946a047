// Stand-in for the Play Billing listener of a purchases query.
package m2;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingOutcome result, List purchases);
}
