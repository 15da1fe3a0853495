// Stand-in for the Baidu mobads ad SDK, which no registry serves: the parameters are accepted and not used.
package com.baidu.mobads.sdk.api;

public final class RequestParameters {

    private RequestParameters() {
    }

    public static class Builder {

        public Builder setHeight(int height) {
            return this;
        }

        public Builder setWidth(int width) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
