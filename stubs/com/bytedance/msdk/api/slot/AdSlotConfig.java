// Stand-in for the mediation ad SDK's slot settings: holds the slot id (it serves no ads).
package com.bytedance.msdk.api.slot;

public class AdSlotConfig {

    private final String slotId;

    public AdSlotConfig(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }
}
