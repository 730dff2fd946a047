// Stand-in for the Play Billing request parameters: kind 5 queries purchases (value is the
// product type, "inapp"), kind 2 acknowledges a purchase (value is its purchase token).
package l2;

public class BillingParams {
    public int kind;
    public String value;

    public BillingParams(int kind) {
        this.kind = kind;
    }

    public BillingParams(BillingParams other) {
        this.kind = other.kind;
        this.value = other.value;
    }
}
