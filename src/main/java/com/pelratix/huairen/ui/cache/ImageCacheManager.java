/*
 * Provides one shared Volley ImageLoader that sends image requests through ApplicationData.queue
 * and keeps decoded bitmaps in an in-memory LRU cache keyed by URL. init must run before
 * getImageLoader, which returns null until then; each later init call replaces the loader and its
 * cache.
 */
package com.pelratix.huairen.ui.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.pelratix.huairen.ui.activity.ApplicationData;

/**
 * 图片缓存: 用 ApplicationData 的请求队列和内存缓存建 Volley ImageLoader
 */
public class ImageCacheManager {

    public enum CacheType {
        MEMORY
    }

    private static ImageCacheManager mInstance;
    private ImageLoader mImageLoader;

    public static ImageCacheManager getInstance() {
        if (mInstance == null) {
            mInstance = new ImageCacheManager();
        }
        return mInstance;
    }

    /**
     * uniqueName, compressFormat 和 quality 只用于磁盘缓存; MEMORY 时 cacheSize 是内存缓存的字节数
     */
    public void init(Context context, String uniqueName, int cacheSize, Bitmap.CompressFormat compressFormat,
            int quality, CacheType type) {
        mImageLoader = new ImageLoader(ApplicationData.queue, new BitmapLruImageCache(cacheSize));
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    private static class BitmapLruImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        BitmapLruImageCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Each entry weighs the bitmap's byte size: a 100-pixel-wide ARGB_8888 bitmap has 400
            // row bytes, so 100 rows weigh 40000. LruCache evicts the least recently used entries
            // once the total passes maxSize.
            return value.getRowBytes() * value.getHeight();
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
