/*
 * Drives the settings screen under Robolectric: it opens the screen from the chart list's menu,
 * then taps each entry and checks the intent or summary that entry produces. Robolectric launches
 * nothing; it records each started intent, and getNextStartedActivity takes them off one at a time
 * in order, so each check must directly follow the click that made its intent.
 */
package com.quavitra.chartmaker.createchart.echartgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.quavitra.commonlib.activitys.BaseSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The settings screen, opened from the list's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsEntries() throws Exception {
        TestSupport.agree();
        ChartListActivity list = Robolectric.buildActivity(ChartListActivity.class).setup().get();
        TestSupport.awaitRefresh(list);
        // The list's load has ended before the menu is used, and the settings item must start
        // exactly one activity, SettingsActivity.
        list.toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());

        // clickCount is static, so it is reset before the screen is built and the version taps
        // below count from zero.
        BaseSettingsActivity.clickCount = 0;
        // Built from the captured intent, so the screen gets whatever extras the list put in it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        ShadowActivity shadow = shadowOf(settings);
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        String pkg = settings.getPackageName();

        fragment.findPreference("share_app").performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Chart Maker", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Chart Maker https://play.google.com/store/apps/details?id=" + pkg,
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Each row is a preference key and the page expected under the site root; the empty path
        // means the bare root with its trailing slash.
        String[][] links = {{"feedback", "feedback.html"}, {"privacy_policy", "privacy.html"},
                {"developer_website", ""}};
        for (String[] link : links) {
            fragment.findPreference(link[0]).performClick();
            Intent view = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://www.chartapp.example/" + link[1], view.getDataString());
        }

        Preference version = fragment.findPreference("app_version");
        // Six taps leave the summary at the version alone and the seventh adds the marker, so the
        // count must start from the reset above.
        for (int i = 0; i < 6; i++) {
            version.performClick();
        }
        assertEquals("1.0", version.getSummary().toString());
        version.performClick();
        assertEquals("1.0 [honor]", version.getSummary().toString());

        Preference icp = fragment.findPreference("icp_info");
        assertTrue(icp.isVisible());
        assertEquals("陕ICP备2000000000号-1A", icp.getSummary().toString());
        // The registration entry opens the public registry site rather than a page of the app's
        // own site.
        icp.performClick();
        assertEquals("https://beian.miit.gov.cn/", shadow.getNextStartedActivity().getDataString());
    }
}
