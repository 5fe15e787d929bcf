// Stand-in for the mediation ad SDK's ad: plain values fixed when made (it serves no ads).
package com.bytedance.msdk.ad;

public class BaseAd {

    private final String adId;
    private final String slotId;
    private final double ecpm;
    private final boolean valid;
    private final boolean used;

    public BaseAd(String adId, String slotId, double ecpm, boolean valid, boolean used) {
        this.adId = adId;
        this.slotId = slotId;
        this.ecpm = ecpm;
        this.valid = valid;
        this.used = used;
    }

    public String getAdId() {
        return adId;
    }

    /** Orders ads by ecpm, lowest first. */
    public int compareWith(BaseAd other) {
        return Double.compare(ecpm, other.ecpm);
    }

    /** Nothing reads the mark: the stand-in keeps no such state. */
    public void setChecked(boolean checked) {
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isUsed() {
        return used;
    }

    /** True when the ad was made for slotId. */
    public boolean matchesSlot(String slotId) {
        return this.slotId != null && this.slotId.equals(slotId);
    }
}
