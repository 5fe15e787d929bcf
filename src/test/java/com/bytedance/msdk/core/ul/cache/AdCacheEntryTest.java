/*
 * Checks that a cache entry answers its ids, validity and showability from its ad and slot config,
 * and that entries sort in a fixed order.
 */
package com.bytedance.msdk.core.ul.cache;

import static org.junit.Assert.*;

import com.bytedance.msdk.ad.BaseAd;
import com.bytedance.msdk.api.slot.AdSlotConfig;
import java.util.Arrays;
import org.junit.Test;

public class AdCacheEntryTest {
    @Test
    public void answersFromAdAndSlot() {
        AdSlotConfig slot = new AdSlotConfig("s1");
        AdCacheEntry e = new AdCacheEntry(new BaseAd("ad1", "s1", 2, true, false), 5, slot);
        assertEquals("ad1", e.getAdId());
        assertEquals("s1", e.getSlotId());
        assertTrue(e.isAdValid());
        assertTrue(e.isShowable());
        // Without an ad, the ad id is null and the entry is neither valid nor showable.
        AdCacheEntry noAd = new AdCacheEntry(null, 0, slot);
        assertNull(noAd.getAdId());
        assertFalse(noAd.isAdValid());
        assertFalse(noAd.isShowable());
        // Without a slot config, the slot id is null and the entry cannot be shown, even with a
        // valid ad.
        AdCacheEntry noSlot = new AdCacheEntry(new BaseAd("ad2", "s1", 1, true, false), 0, null);
        assertNull(noSlot.getSlotId());
        assertFalse(noSlot.isShowable());
        AdCacheEntry used = new AdCacheEntry(new BaseAd("ad3", "s1", 3, false, true), 0, slot);
        assertFalse(used.isAdValid());
        assertFalse(used.isShowable());
        // An ad whose slot id differs from the config's slot id is not showable.
        assertFalse(new AdCacheEntry(new BaseAd("ad4", "s2", 0, true, false), 0, slot).isShowable());
        AdCacheEntry[] all = {used, e, noSlot};
        // Sorting must reverse the given order of used, e and noSlot.
        Arrays.sort(all);
        assertArrayEquals(new AdCacheEntry[] {noSlot, e, used}, all);
    }
}
