/*
 * Loads a bitmap either through a ContentResolver URI or from the path in MyGlobalManager.fileUri,
 * shrinking it near a target size. It decodes twice with one Options object: first only the
 * bounds, then the pixels with the chosen sample size. An IOException yields null.
 */
package com.pelratix.huairen.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.pelratix.huairen.ui.manager.MyGlobalManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片缩放工具
 */
public class BitMapTools {

    /**
     * 读取图片并按inSampleSize缩小到约width x height; isUri为true时从cr读uri, 否则读拍照保存的
     * MyGlobalManager.fileUri. 读不到时返回null
     */
    public static Bitmap ImageScale(ContentResolver cr, Uri uri, boolean isUri, int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            decode(cr, uri, isUri, options);
            options.inSampleSize = 1;
            if (width > 0 && height > 0) {
                // The sample factor is the larger whole ratio, and it is at least 1. Example: a
                // 4000x3000 source with a 800x600 target gives max(5, 5) = 5. A zero or negative
                // target keeps the full size.
                options.inSampleSize = Math.max(1, Math.max(options.outWidth / width, options.outHeight / height));
            }
            // Turning bounds-only off makes the second decode return the pixels.
            options.inJustDecodeBounds = false;
            return decode(cr, uri, isUri, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap decode(ContentResolver cr, Uri uri, boolean isUri, BitmapFactory.Options options)
            throws IOException {
        if (!isUri) {
            // The camera-file path gives null when no file URI has been recorded.
            return MyGlobalManager.fileUri == null ? null
                    : BitmapFactory.decodeFile(MyGlobalManager.fileUri.getPath(), options);
        }
        InputStream in = cr.openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            // The stream is closed in finally, even when decoding throws.
            in.close();
        }
    }
}
