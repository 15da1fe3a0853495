// Stand-in for the Kuaishou ad SDK, which no registry serves.
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {

    public int winEcpm;
    public int adnType;

    public AdExposureFailedReason() {
    }
}
