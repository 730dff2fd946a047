// Stand-in for the Play Billing event builder: describes an event as a short string.
package y3;

import m2.BillingOutcome;

public final class BillingEventFactory {

    private BillingEventFactory() {
    }

    public static Object buildEvent(int reason, int operation, BillingOutcome outcome) {
        return "billing event: reason " + reason + ", operation " + operation
                + ", response " + outcome.responseCode + " (" + outcome.debugMessage + ")";
    }
}
