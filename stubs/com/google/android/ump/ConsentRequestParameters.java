// Stand-in for the User Messaging Platform (not served here): the parameters of a consent-info
// update (none are set by the app).
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
