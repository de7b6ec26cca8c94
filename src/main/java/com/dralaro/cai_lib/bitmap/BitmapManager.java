/*
 * In-memory bitmap cache keyed by path or URI, kept in one static insertion-ordered map behind a
 * lazily created singleton. When the map is over its limit, add drops the eldest entry before
 * inserting.
 */
package com.dralaro.cai_lib.bitmap;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapManager {

    private static BitmapManager instance;
    /**
     * Static, so every caller of getInstance shares it. Insertion order lets add find the eldest
     * key through the key iterator.
     */
    private static Map<String, Bitmap> bitMap;

    public static synchronized BitmapManager getInstance() {
        if (instance == null) {
            instance = new BitmapManager();
            bitMap = new LinkedHashMap<String, Bitmap>();
        }
        return instance;
    }

    public boolean containt(String uri) {
        if (bitMap == null) {
            return false;
        }
        return bitMap.containsKey(uri);
    }

    public Bitmap getBitmap(String uri) {
        if (bitMap == null) {
            return null;
        }
        return bitMap.get(uri);
    }

    /**
     * 往map中添加图片路径及对应的图片。图片总量超过30张时先移除最早加入的一张。
     * 
     * @param imagePath
     *            加入次缓存的路径
     * @param bit
     *            bitMap中的图片
     */
    public void add(String imagePath, Bitmap bit) {
        if (bitMap == null) {
            bitMap = new LinkedHashMap<String, Bitmap>();
        }

        // Checked before the put. With 31 entries the eldest is removed and the new one added, so
        // the map holds at most 31 images. Re-adding an existing key replaces its bitmap but keeps
        // its old place in the order.
        if (bitMap.size() > 30) {
            Iterator<String> it = bitMap.keySet().iterator();
            bitMap.remove(it.next());
        }

        bitMap.put(imagePath, bit);
    }

    public Integer count() {
        if (bitMap == null) {
            return 0;
        }
        return bitMap.size();
    }

    public void clear() {
        if (bitMap != null) {
            bitMap.clear();
        }
    }
}
