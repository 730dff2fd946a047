// Stand-in for the consent SDK's request parameters builder.
package f3;

public class ConsentRequestBuilder {
    public boolean underAgeOfConsent;
}
