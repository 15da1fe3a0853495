// Stand-in for the com.youth.banner 1.4.x library (not served by any registry): loads one banner
// image (a URL, resource or file, as the caller's implementation supports) into the page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
