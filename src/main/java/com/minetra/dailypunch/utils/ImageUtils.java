/*
 * Loads an image from either a URL string or a resource id into an ImageView with Glide, cropped
 * to a circle, and shows the given error drawable when the load fails. Both overloads hand off to
 * one shared helper.
 */
package com.minetra.dailypunch.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * 圆形头像：网址或图片资源，加载失败时显示 error
 */
public class ImageUtils {
    public static void setCircleImage(Context context, String url, int error, ImageView imageView) {
        circle(Glide.with(context).load(url), error, imageView);
    }

    public static void setCircleImage(Context context, int resId, int error, ImageView imageView) {
        circle(Glide.with(context).load(resId), error, imageView);
    }

    private static void circle(RequestBuilder<?> builder, int error, ImageView imageView) {
        // The crop and the error drawable go in one RequestOptions so that both apply to the same
        // request; into starts the load and replaces any earlier request on the view.
        builder.apply(RequestOptions.circleCropTransform().error(error)).into(imageView);
    }
}
