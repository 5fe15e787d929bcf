/*
 * Wraps a cached ad with the slot configuration it was loaded for and a caller-supplied timestamp,
 * and orders entries by delegating to the ads' own comparison.
 */
package com.bytedance.msdk.core.ul.cache;

public class AdCacheEntry implements Comparable {
	public com.bytedance.msdk.ad.BaseAd ad;
	private com.bytedance.msdk.api.slot.AdSlotConfig slot;
	private long timestamp;
	/**
	 * Entry-level flag, kept apart from the ad's own checked state, which setAdChecked sets.
	 */
	private boolean checked = false;

	public String getAdId() {
		if (ad == null)
			return null;
		return ad.getAdId();
	}

	public int compareAd(AdCacheEntry adCacheEntry) {
		return ad.compareWith(adCacheEntry.ad);
	}

	public void setAdChecked(boolean value) {
		if (ad == null) {
			return;
		}
		ad.setChecked(value);
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public AdCacheEntry(com.bytedance.msdk.ad.BaseAd ad, long timestamp, com.bytedance.msdk.api.slot.AdSlotConfig slot) {
		this.ad = ad;
		this.timestamp = timestamp;
		this.slot = slot;
	}

	@Override
	public int compareTo(Object adCacheEntry) {
		// Any argument that is not an AdCacheEntry throws ClassCastException here.
		return compareAd((AdCacheEntry)adCacheEntry);
	}

	public boolean isAdValid() {
		if (ad == null) {
			return false;
		}
		return ad.isValid();
	}

	public boolean isShowable() {
		// Needs both ad and slot present, an unused ad, and an ad that matches this entry's slot
		// id.
		return ad != null && slot != null && !ad.isUsed() && ad.matchesSlot(slot.getSlotId());
	}

	public String getSlotId() {
		if (slot == null) {
			return null;
		}
		return slot.getSlotId();
	}

	public com.bytedance.msdk.api.slot.AdSlotConfig getSlot() {
		return slot;
	}

	public boolean isChecked() {
		return checked;
	}
}
