// Stand-in for the Baidu mobads ad SDK, which no registry serves.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.view.View;

public interface ExpressResponse {

    View getExpressAdView();

    void render();

    void bindInteractionActivity(Activity activity);
}
