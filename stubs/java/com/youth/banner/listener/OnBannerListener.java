// Stand-in for the com.youth.banner 1.4.x library (not served by any registry): banner page click.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
