// Stand-in for BigImageViewPager (cc.shinichi.library, not served by any registry): page changes of
// the preview pager.
package cc.shinichi.library.view.listener;

public interface OnBigImagePageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
