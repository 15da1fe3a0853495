/*
 * Reports one entry to remove, together with its position.
 */
package com.selvirix.normal.ad.tt.listener;

import com.selvirix.normal.ad.tt.entity.HeadlinesBean;

public interface ITTNativeRemoveListener {

    void remove(int position, HeadlinesBean item);
}
