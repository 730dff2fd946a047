// Stand-in for the consent SDK's listener of a successful consent information update.
package f4;

public interface ConsentInfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
}
