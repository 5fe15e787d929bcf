/*
 * Tests the two dialogs the chart list can show as it starts. One is the terms prompt, which
 * blocks the list until accepted. The other is the rating prompt, gated by launch count, time
 * since first run and a stored next-time preference. start() builds a list and returns a dialog
 * only if it is newer than the latest one before, so null means no prompt appeared. Clicks idle
 * the main looper so button handlers run before the checks.
 */
package com.quavitra.chartmaker.createchart.echartgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.AppUtils;
import com.quavitra.ads.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The list's terms and rating prompts. */
@RunWith(RobolectricTestRunner.class)
public class PromptsTest {

    private ChartListActivity list;

    /** Starts the list; returns the dialog it showed, or null. */
    private AlertDialog start() throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        list = Robolectric.buildActivity(ChartListActivity.class).setup().get();
        TestSupport.awaitRefresh(list);
        Dialog d = ShadowDialog.getLatestDialog();
        // Identity with the earlier latest dialog means this start showed none.
        return d == before ? null : (AlertDialog) d;
    }

    private static String title(AlertDialog d) {
        return ((TextView) d.findViewById(R.id.alertTitle)).getText().toString();
    }

    private static void click(AlertDialog d, int button) {
        d.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Intent started() {
        return shadowOf(App.instance).getNextStartedActivity();
    }

    @Test
    public void termsPrompt() throws Exception {
        AlertDialog d = start();
        assertEquals(App.instance.getString(R.string.key_terms_and_conditions), title(d));
        // The terms prompt cannot be dismissed without choosing a button.
        assertFalse(shadowOf(d).isCancelable());
        TextView text = d.findViewById(R.id.protocol_text);
        assertTrue(text.getText().toString().startsWith("Please read and agree"));
        // Tapping the text opens the terms page as a VIEW intent flagged as a new task.
        text.performClick();
        Intent open = started();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.chartapp.example/topic_detail/0633.html?showmode=simple", open.getDataString());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Declining finishes the list; accepting dismisses the prompt and keeps it open.
        click(d, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(list.isFinishing());

        d = start();
        click(d, AlertDialog.BUTTON_POSITIVE);
        assertFalse(d.isShowing());
        assertFalse(list.isFinishing());
        // Clearing the in-memory flag brings no prompt back, so acceptance outlives the agreed
        // field.
        App.instance.agreed = false;
        assertNull(start());
    }

    @Test
    public void ratingPrompt() throws Exception {
        TestSupport.agree();
        // Four launches and three hours since the first run bring up the rating prompt.
        AppUtils.launchCount = 4;
        AppUtils.firstRunTime = System.currentTimeMillis() - 3 * 3600_000L;
        AlertDialog d = start();
        assertEquals(App.instance.getString(R.string.key_like_app_dialog_title), title(d));
        // Positive opens the store page and defers the next prompt by 365 days; a later negative
        // opens nothing and defers by 30.
        click(d, AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + App.instance.getPackageName(), started().getDataString());
        assertNextTime(365);
        assertNull(start());

        // Zeroing market_next_time makes the prompt due again.
        PreferenceUtils.setSettingLong(App.instance, "market_next_time", 0);
        click(start(), AlertDialog.BUTTON_NEGATIVE);
        assertNull(started());
        assertNextTime(30);

        PreferenceUtils.setSettingLong(App.instance, "market_next_time", 0);
        // Three launches are too few, and four launches within one hour of the first run are too
        // soon.
        AppUtils.launchCount = 3;
        assertNull(start());
        AppUtils.launchCount = 4;
        AppUtils.firstRunTime = System.currentTimeMillis() - 3600_000L;
        assertNull(start());
    }

    private static void assertNextTime(long days) {
        long at = PreferenceUtils.getPrefLong(App.instance, "market_next_time", 0);
        // One minute of tolerance absorbs the time between the click and this check.
        assertEquals(System.currentTimeMillis() + days * 86400_000L, at, 60_000);
    }
}
