// Stand-in for the Kuaishou ad SDK, which no registry serves: the scene is accepted and not used.
package com.kwad.sdk.api;

public class KsScene {

    private KsScene() {
    }

    public static class Builder {

        public Builder(long posId) {
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
