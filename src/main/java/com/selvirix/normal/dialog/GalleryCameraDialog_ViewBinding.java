/*
 * Looks up the gallery, camera and video rows of a GalleryCameraDialog in the given view and
 * stores them in its fields. unbind nulls all three fields and drops target.
 */
package com.selvirix.normal.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvirix.normal.R;

public class GalleryCameraDialog_ViewBinding implements Unbinder {
    private GalleryCameraDialog target;

    public GalleryCameraDialog_ViewBinding(GalleryCameraDialog target, View source) {
        this.target = target;

        // Each lookup fails at once if its id is absent or the view is not a LinearLayout, so a
        // missing row shows up at bind time.
        target.llGallery = Utils.findRequiredViewAsType(source,
                R.id.ll_gallery,"field 'llGallery'", LinearLayout.class);

        target.llCamera = Utils.findRequiredViewAsType(source,
                R.id.ll_camera,"field 'llCamera'", LinearLayout.class);

        target.llVideo = Utils.findRequiredViewAsType(source,
                R.id.ll_video,"field 'llVideo'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        GalleryCameraDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.llGallery = null;
        target.llCamera = null;
        target.llVideo = null;
    }
}
