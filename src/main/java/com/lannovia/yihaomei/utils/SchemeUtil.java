package com.lannovia.yihaomei.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lannovia.yihaomei.R;

public final class SchemeUtil {
    public static Intent buildViewIntent(Context context, int hostResId) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(buildSchemeUrl(context, hostResId)));
    }

    public static String buildSchemeUrl(Context context, int hostResId) {
        return new StringBuilder(context.getResources().getString(R.string.scheme)).append("://").append(context.getResources().getString(hostResId)).append("/").toString();
    }
}
