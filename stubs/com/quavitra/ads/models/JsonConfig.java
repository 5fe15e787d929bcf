// Stand-in for the ad SDK's base of its configuration models (the SDK serves no ads).
package com.quavitra.ads.models;

public class JsonConfig {
}
