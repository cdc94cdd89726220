/*
 * Decodes drawable resources on demand and keeps each Bitmap by resource ID in one shared cache,
 * so repeated getBitmap calls return the same Bitmap until clear empties it.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.graphic;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import com.dorlabex.ihou.en.droid.misc.MyApplication;

public class BitmapCache {
    private static final BitmapCache instance = new BitmapCache();
    private SparseArray<Bitmap> cache = new SparseArray<Bitmap>();

    private BitmapCache() {
    }

    public static BitmapCache getInstance() {
        return instance;
    }

    private Bitmap createBitmap(int resID) {
        Resources resources = MyApplication.getInstance().getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Lets the system reclaim the decoded pixel memory when memory runs low.
        options.inPurgeable = true;

        return BitmapFactory.decodeResource(resources, resID, options);
    }

    public Bitmap getBitmap(int resID) {
        Bitmap bitmap = this.cache.get(resID);
        // The first request for an ID decodes the resource and stores the result.
        if (bitmap == null) {
            bitmap = createBitmap(resID);
            this.cache.put(resID, bitmap);
        }

        return bitmap;
    }

    public void clear() {
        this.cache.clear();
    }
}
