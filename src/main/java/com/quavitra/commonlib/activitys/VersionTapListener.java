/*
 * Counts taps on the version preference in the static BaseSettingsActivity.clickCount. From the
 * seventh tap onward, it rewrites the summary of the stored preference as the version name
 * followed by the suffix in brackets. SettingsFragment builds it with the version preference and
 * channel text, and it uses that stored preference, not the clicked argument.
 */
package com.quavitra.commonlib.activitys;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.preference.Preference;

public final class VersionTapListener implements Preference.OnPreferenceClickListener {

    public final BaseSettingsActivity.SettingsFragment fragment;
    public final Preference preference;
    public final String suffix;

    public VersionTapListener(BaseSettingsActivity.SettingsFragment fragment, Preference preference, String suffix) {
        this.fragment = fragment;
        this.preference = preference;
        this.suffix = suffix;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // 累加点击次数
        BaseSettingsActivity.clickCount = BaseSettingsActivity.clickCount + 1;
        // 当累计点击达到7次时，在版本号后显示后缀
        if (BaseSettingsActivity.clickCount >= 7) {
            StringBuilder versionWithSuffix = new StringBuilder();
            Context context = fragment.requireContext();
            // If the lookup fails, this stays empty and the summary becomes just " [suffix]".
            String versionName = "";
            try {
                versionName = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0)
                        .versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // For example, version 1.2.0 with suffix ch gives "1.2.0 [ch]"; every tap after the
            // seventh rebuilds the same text.
            versionWithSuffix.append(versionName).append(" [").append(this.suffix).append("]");
            this.preference.setSummary(versionWithSuffix.toString());
        }
        return false;
    }
}
