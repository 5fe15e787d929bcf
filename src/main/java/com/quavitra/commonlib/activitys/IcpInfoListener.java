/*
 * Click listener for the ICP preference: it opens the filing lookup site through BrowserUtils
 * using the fragment's context. It then returns false, so the click is reported as not handled.
 */
package com.quavitra.commonlib.activitys;

import android.content.Context;

import androidx.preference.Preference;

import com.bumptech.glide.BrowserUtils;

public final class IcpInfoListener implements Preference.OnPreferenceClickListener {

    public final BaseSettingsActivity.SettingsFragment fragment;

    public IcpInfoListener(BaseSettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Context context = fragment.requireContext();
        String url = "https://beian.miit.gov.cn/";
        BrowserUtils.openUrl(context, url);
        return false;
    }
}
