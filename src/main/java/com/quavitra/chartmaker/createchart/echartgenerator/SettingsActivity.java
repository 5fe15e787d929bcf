/*
 * Settings screen that inherits all its behaviour from BaseSettingsActivity; its setupPreferences
 * hook adds nothing.
 */
package com.quavitra.chartmaker.createchart.echartgenerator;

import com.quavitra.commonlib.activitys.BaseSettingsActivity;

/**
 * The app's settings screen; BaseSettingsActivity's fragment shows and wires every preference.
 */
public class SettingsActivity extends BaseSettingsActivity {

    @Override
    public void setupPreferences() {
    }
}
