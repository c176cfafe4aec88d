/*
 * Resolves an image Uri to a file-system path, taking the path straight from a file uri or from
 * the DATA column of the first row a content provider returns. Errors are printed and become null.
 */
package com.lannovia.yihaomei.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ImagePathUtils {

    /**
     * File path of a file:// or content:// uri; null for any other uri or when the provider has
     * no path column.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Any exception from the query, such as one from a provider that lacks this
                // column, is caught below and gives null.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing here covers every path, the early return with the found path included.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
