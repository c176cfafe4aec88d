/*
 * Loads image URLs into ImageViews with Glide, with animation disabled and a drawable shown while
 * loading and on failure. Both methods skip a null context. The variant with explicit drawables
 * also skips destroyed activities and catches any exception Glide throws, while loadImage lets
 * exceptions propagate.
 */
package com.lannovia.yihaomei.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.lannovia.yihaomei.R;

public class ImageLoadUtil {

    /**
     * Public and mutable, so a change affects every later loadImage call; loadImageWithPlaceholder
     * does not use them.
     */
    public static int placeholderRes = R.drawable.ic_default_image;
    /**
     * Both fields hold the same default drawable unless reassigned.
     */
    public static int errorRes = R.drawable.ic_default_image;

    public static void loadImage(Context context, String url, ImageView targetView) {
        if(context == null) return;
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .dontAnimate()
                .placeholder(placeholderRes)
                .error(errorRes)
                .into(targetView);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView targetView, int placeholderResId, int errorResId) {
        if(context == null) return;
        // Activity.isDestroyed is called only above API 17; on older versions a destroyed activity
        // goes on to Glide, and anything it throws is caught below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && context instanceof Activity) {
            if(((Activity)context).isDestroyed()) return;
        }
        try {
            com.bumptech.glide.Glide.with(context)
                    .load(url)
                    .dontAnimate()
                    .placeholder(placeholderResId)
                    .error(errorResId)
                    .into(targetView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
