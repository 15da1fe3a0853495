/*
 * Builds Glide requests for image views and loads each one into the given view. Loads start from
 * the given context or from the view's own context. A request gets a circle crop, a center crop
 * with rounded corners, or RoundRadiusTransform for chosen corners, plus placeholder and error
 * pictures where set. The private circle and round helpers hold the shared transformations.
 */
package com.selvirix.normal.util.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.selvirix.normal.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Image loading through Glide. Also the banners' image loader. Radii are in dp.
 */
public class GlideUtils extends ImageLoader {

    /** Plain load of a URL, file or resource; also used for banner pages. */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    public void displayCircleImage(Context context, String url, ImageView imageView) {
        // Only the URL variant sets an error picture; the Drawable and resource variants add
        // nothing for a failed load.
        circle(Glide.with(context).load(url)).error(R.mipmap.pic_mr).into(imageView);
    }

    public void displayCircleImage(Context context, Drawable drawable, ImageView imageView) {
        circle(Glide.with(context).load(drawable)).into(imageView);
    }

    public void displayCircleImage(Context context, int resId, ImageView imageView) {
        circle(Glide.with(context).load(resId)).into(imageView);
    }

    public void displayRoundImage(String url, ImageView imageView, int radius) {
        // Shorthand that keeps the cross-fade on.
        displayRoundImage(url, imageView, radius, true);
    }

    /** animate false loads without the cross-fade, so rebinding list rows does not flash. */
    public void displayRoundImage(String url, ImageView imageView, int radius, boolean animate) {
        // round converts the radius from dp to px and adds the crop and corners; the placeholder
        // and error pictures are then added on top.
        RequestBuilder<Drawable> request = round(Glide.with(imageView.getContext()).load(url), imageView, radius)
                .placeholder(R.mipmap.img_default_loading)
                .error(R.mipmap.img_default_error);
        if (!animate) {
            request = request.dontAnimate();
        }
        request.into(imageView);
    }

    public void displayRoundImage(Drawable drawable, ImageView imageView, int radius) {
        round(Glide.with(imageView.getContext()).load(drawable), imageView, radius).into(imageView);
    }

    public void displayRoundImage(int resId, ImageView imageView, int radius) {
        round(Glide.with(imageView.getContext()).load(resId), imageView, radius).into(imageView);
    }

    /** Static map picture of a clock-in; a failed load shows the map error picture. */
    public void displayImageMap(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(R.mipmap.img_default_loading)
                .error(R.mipmap.ic_map_error)
                .into(imageView);
    }

    /** Cropped picture with only the top corners rounded (the top of an article card). */
    public void displayNeedCornerImage(Context context, String url, ImageView imageView, int radius) {
        // The radius goes in as dp and RoundRadiusTransform converts it with the system density;
        // the flags are in the order left-top, right-top, left-bottom, right-bottom.
        RoundRadiusTransform transform = new RoundRadiusTransform(radius);
        transform.setNeedCorner(true, true, false, false);
        // CenterCrop runs first inside the MultiTransformation, so the corners are drawn on the
        // already cropped bitmap.
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), transform)))
                .placeholder(R.mipmap.img_default_loading)
                .error(R.mipmap.img_default_error)
                .into(imageView);
    }

    private RequestBuilder<Drawable> circle(RequestBuilder<Drawable> request) {
        return request.apply(RequestOptions.circleCropTransform());
    }

    private RequestBuilder<Drawable> round(RequestBuilder<Drawable> request, ImageView imageView, int radius) {
        // Example: radius 8 dp at density 3 gives 8 × 3 + 0.5 = 24.5, cast to 24 px.
        int px = DisplayUtils.dip2px(imageView.getContext(), radius);
        // CenterCrop comes before RoundedCorners so the rounding lands on the edges that stay
        // visible; in the other order, cropping could cut the rounded corners away.
        return request.transform(new CenterCrop(), new RoundedCorners(px));
    }
}
