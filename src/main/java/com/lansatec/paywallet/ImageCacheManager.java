package com.lansatec.paywallet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap cache for the profile picture: an in-memory LruCache backed by PNG files in the app's
 * cache directory, so a cached picture is still there on later starts. Methods are synchronized
 * because worker threads store bitmaps while the UI thread reads them.
 */
public class ImageCacheManager {
    private static final String TAG = "ImageCacheManager";
    private static ImageCacheManager instance;

    private final LruCache<String, Bitmap> memoryCache;
    private final File diskCacheDir;

    private ImageCacheManager(Context context) {
        // An eighth of the app's memory, counted in kilobytes
        int cacheSizeKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(cacheSizeKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
        diskCacheDir = new File(context.getApplicationContext().getCacheDir(), "images");
        diskCacheDir.mkdirs();
    }

    public static synchronized ImageCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCacheManager(context);
        }
        return instance;
    }

    // Returns null when the key is in neither cache.
    public synchronized Bitmap getBitmap(String key) {
        Bitmap bitmap = memoryCache.get(key);
        File file = new File(diskCacheDir, key + ".png");
        if (bitmap == null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                memoryCache.put(key, bitmap);
            }
        }
        return bitmap;
    }

    public synchronized void putBitmap(String key, Bitmap bitmap) {
        memoryCache.put(key, bitmap);
        try (FileOutputStream out = new FileOutputStream(new File(diskCacheDir, key + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "Could not write " + key + " to disk: " + e.getMessage());
        }
    }
}
