// Stand-in for the ad SDK's ad network ids (the SDK serves no ads).
package com.quavitra.ads.models;

public enum UnionID {
    DEFAULT,
    TEST
}
