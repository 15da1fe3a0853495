// Stand-in for BigImageViewPager (cc.shinichi.library, not served by any registry): long press on
// the shown image.
package cc.shinichi.library.view.listener;

import android.app.Activity;
import android.view.View;

public interface OnBigImageLongClickListener {
    boolean onLongClick(Activity activity, View view, int position);
}
