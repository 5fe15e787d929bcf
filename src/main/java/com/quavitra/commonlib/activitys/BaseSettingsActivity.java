/*
 * Shows a preference screen: onCreate puts SettingsFragment in the activity's content area, and
 * the fragment loads R.xml.preferences and then attaches click listeners by key. Each key is
 * checked for null, so a key missing from the XML is just skipped. Four keys get a
 * SettingsClickListener built with the fragment, the host activity and an index from 0 to 3. The
 * version row shows the package version name, and its taps feed the static clickCount through
 * VersionTapListener. The ICP row is made visible with fixed filing text and opens a browser
 * through IcpInfoListener.
 */
package com.quavitra.commonlib.activitys;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.quavitra.commonlib.R;

import settings.SettingsClickListener;

public abstract class BaseSettingsActivity extends BaseActivity {
    /**
     * Static, so taps add up across fragment re-creation within one process; the shown code only
     * ever increments it.
     */
    public static int clickCount;
    /**
     * 由子类实现
     */
    public abstract void setupPreferences();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Using replace rather than add means a fragment restored after the activity is re-created
        // is swapped out instead of being stacked.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsFragment())
                .commit();
    }

    /**
     * Preference配置Fragment
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // 加载Preference配置
            setPreferencesFromResource(R.xml.preferences, rootKey);

            // Requires the host to be a BaseSettingsActivity; any other activity makes this cast
            // throw.
            BaseSettingsActivity activity = (BaseSettingsActivity) getActivity();

            // 分享应用设置项点击监听
            Preference sharePreference = findPreference("share_app");
            if (sharePreference != null) {
                sharePreference.setOnPreferenceClickListener(new SettingsClickListener(SettingsFragment.this, activity, 0));
            }

            // 反馈设置项点击监听
            Preference feedbackPreference = findPreference("feedback");
            if (feedbackPreference != null) {
                feedbackPreference.setOnPreferenceClickListener(new SettingsClickListener(SettingsFragment.this, activity, 1));
            }

            // 隐私政策设置项点击监听
            Preference privacyPolicyPreference = findPreference("privacy_policy");
            if (privacyPolicyPreference != null) {
                privacyPolicyPreference.setOnPreferenceClickListener(new SettingsClickListener(SettingsFragment.this, activity, 2));
            }

            // 开发者官网设置项点击监听
            Preference developerWebsitePreference = findPreference("developer_website");
            if (developerWebsitePreference != null) {
                developerWebsitePreference.setOnPreferenceClickListener(new SettingsClickListener(SettingsFragment.this, activity, 3));
            }

            // 版本信息设置项，连续点击后在版本号后显示渠道
            Preference versionPreference = findPreference("app_version");
            if (versionPreference != null) {
                // 设置当前版本信息
                Context context = requireContext();
                // Stays empty if the package lookup fails, so the summary then shows nothing.
                String versionName = "";
                try {
                    versionName = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0)
                            .versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                versionPreference.setSummary(versionName);
                // A fixed, non-empty value, so the check below passes and the tap listener is
                // always attached.
                String developerChannel = "honor";
                if (!TextUtils.isEmpty(developerChannel)) {
                    versionPreference.setOnPreferenceClickListener(new VersionTapListener(SettingsFragment.this, versionPreference, developerChannel));
                }
            }

            // ICP备案设置项，显示备案号，点击打开备案查询网站
            CharSequence icpInfo = "陕ICP备2000000000号-1A";
            if (!TextUtils.isEmpty(icpInfo)) {
                Preference icpPreference = findPreference("icp_info");
                if (icpPreference != null) {
                    icpPreference.setVisible(true);
                    icpPreference.setSummary(icpInfo);
                    icpPreference.setOnPreferenceClickListener(new IcpInfoListener(SettingsFragment.this));
                }
            }
        }
    }

}
