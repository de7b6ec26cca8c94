/*
 * Checks BitmapManager's capacity on the shared singleton: after 33 adds it holds 31, the two
 * earliest keys are gone and the newest one is still returned.
 */
package com.dralaro.cai_lib.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapManagerTest {

    @Test
    public void keepsAtMost31DroppingTheOldestFirst() {
        BitmapManager manager = BitmapManager.getInstance();
        // Cleared first, because the singleton is shared and other code in the same process may
        // already have filled it.
        manager.clear();
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 33; i++) {
            manager.add("pic" + i, bitmap);
        }
        assertEquals(31, (int) manager.count());
        assertFalse(manager.containt("pic0"));
        assertFalse(manager.containt("pic1"));
        assertTrue(manager.containt("pic2"));
        assertSame(bitmap, manager.getBitmap("pic32"));
    }
}
