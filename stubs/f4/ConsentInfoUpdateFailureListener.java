// Stand-in for the consent SDK's listener of a failed consent information update.
package f4;

public interface ConsentInfoUpdateFailureListener {
    void onConsentInfoUpdateFailure(String message);
}
