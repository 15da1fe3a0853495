/*
 * Binds tvProgressText of a CompressVideoDialog to the tv_local_progress view and clears it again
 * in unbind. A second unbind throws IllegalStateException because target is already null.
 */
package com.selvirix.normal.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvirix.normal.R;

public class CompressVideoDialog_ViewBinding implements Unbinder {
    private CompressVideoDialog target;

    public CompressVideoDialog_ViewBinding(CompressVideoDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the view is missing or is not a TextView.
        target.tvProgressText = Utils.findRequiredViewAsType(source,
                R.id.tv_local_progress,"field 'tvProgressText'", TextView.class);

    }

    @Override
    public void unbind() {
        CompressVideoDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvProgressText = null;
    }
}
