/*
 * Wraps a Bitmap as one multipart file part with a fixed field name, file name and JPEG type.
 */
package com.pelratix.huairen.api.form;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 上传的图片表单项 (multipart 字段 file, JPEG)
 */
public class FormImage {

    private Bitmap mBitmap;

    public FormImage(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    /** 表单字段名 */
    public String getName() {
        return "file";
    }

    public String getFileName() {
        return "image.jpg";
    }

    public String getMime() {
        return "image/jpeg";
    }

    /** 图片内容 */
    public byte[] getValue() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Compresses again at JPEG quality 80 on every call, so each call costs a full encode and
        // returns a new array.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        return bos.toByteArray();
    }
}
