// Stand-in for the consent SDK's request parameters.
package f4;

import f3.ConsentRequestBuilder;

public class ConsentRequest {
    public final boolean underAgeOfConsent;

    public ConsentRequest(ConsentRequestBuilder builder) {
        this.underAgeOfConsent = builder.underAgeOfConsent;
    }
}
