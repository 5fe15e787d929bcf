/*
 * Tests the chart viewer, which loads a per-type HTML asset into a WebView and then hands the page
 * an option object. It does so through a javascript: URL calling setOption once the page finishes.
 * draw() replays onPageFinished itself and parses the option back out of the last loaded URL.
 * Image saving goes through ChartCaptureListener, which tests call directly with a PixelCopy
 * result. On success it writes a JPEG to the app's pictures directory and copies it into the
 * cache's image directory. It then starts a share chooser with a FileProvider URI for that copy.
 */
package com.quavitra.chartmaker.createchart.echartgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.PixelCopy;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import chartmaker.listeners.ChartCaptureListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** The chart view: draw, back, save image, share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ChartViewTest {

    private static ChartViewActivity open(String id) {
        return Robolectric.buildActivity(ChartViewActivity.class,
                new Intent(App.instance, ChartViewActivity.class).putExtra("id", id)).setup().get();
    }

    /** Checks the page loaded and returns the option that setOption gets when it has loaded. */
    private static JSONObject draw(ChartViewActivity a, String type) throws Exception {
        ShadowWebView web = shadowOf(a.webView);
        // The asset is picked by chart type, so a bar chart loads charts/bar.html.
        assertEquals("file:///android_asset/charts/" + type + ".html", web.getLastLoadedUrl());
        web.getWebViewClient().onPageFinished(a.webView, web.getLastLoadedUrl());
        String js = web.getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:setOption(") && js.endsWith(");"));
        // Skips the 21 characters of "javascript:setOption(" and drops the trailing ");", leaving
        // only the JSON argument.
        return new JSONObject(js.substring(21, js.length() - 2));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ChartViewActivity stored() {
        // One bar series over two months, with an empty unit and the title shown.
        TestSupport.store("1", "Sales", "bar", "{\"unit\":\"\",\"showTitle\":true,\"cols\":[[\"\",\"Jan\",\"Feb\"],[\"S\",\"3\",\"5\"]]}");
        return open("1");
    }

    @Test
    public void rowTapDrawsTheLineChart() throws Exception {
        TestSupport.agree();
        TestSupport.store("7", "Weight", "line", "{\"unit\":\"kg\",\"showTitle\":false,\"lineSmooth\":true,"
                + "\"cols\":[[\"\",\"Mon\",\"Tue\"],[\"Ann\",\"60\",\"61\"],[\"Bob\",\"70\",\"72\"]]}");
        ChartListActivity list = Robolectric.buildActivity(ChartListActivity.class).setup().get();
        TestSupport.awaitRefresh(list);
        RecyclerView rows = list.recyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();
        Intent view = shadowOf(list).getNextStartedActivity();
        JSONObject o = draw(Robolectric.buildActivity(ChartViewActivity.class, view).setup().get(), "line");
        // showTitle false gives an empty title and unit kg gives "{value} kg". The label column
        // becomes xAxis data, and each further column becomes a series named by its first cell
        // with values kept as strings and smooth taken from lineSmooth.
        assertEquals("", o.getJSONObject("title").getString("text"));
        assertEquals("{value} kg", o.getJSONObject("yAxis").getJSONObject("axisLabel").getString("formatter"));
        assertEquals("[\"Mon\",\"Tue\"]", o.getJSONObject("xAxis").getString("data"));
        assertEquals("[{\"name\":\"Ann\",\"type\":\"line\",\"data\":[\"60\",\"61\"],\"smooth\":true},"
                + "{\"name\":\"Bob\",\"type\":\"line\",\"data\":[\"70\",\"72\"],\"smooth\":true}]", o.getString("series"));
    }

    @Test
    public void barPieAndFunnelOptionsFollowTheTable() throws Exception {
        TestSupport.store("p", "Share", "pie", "{\"pieCircular\":true,\"cols\":[[\"\",\"A\",\"B\"],[\"Q\",\"4\",\"6\"]]}");
        TestSupport.store("f", "Steps", "funnel", "{\"cols\":[[\"\",\"Visit\",\"Buy\"],[\"N\",\"90\",\"10\"]]}");
        // For bar, xAxis is an array whose first entry holds the labels. An empty unit leaves the
        // bare "{value}" formatter, and the shown title is the chart's stored title.
        JSONObject bar = draw(stored(), "bar");
        assertEquals("Sales", bar.getJSONObject("title").getString("text"));
        assertEquals("{value}", bar.getJSONObject("yAxis").getJSONObject("axisLabel").getString("formatter"));
        assertEquals("[\"Jan\",\"Feb\"]", bar.getJSONArray("xAxis").getJSONObject(0).getString("data"));
        assertEquals("[{\"name\":\"S\",\"type\":\"bar\",\"data\":[\"3\",\"5\"]}]", bar.getString("series"));
        JSONObject pie = draw(open("p"), "pie").getJSONArray("series").getJSONObject(0);
        // pieCircular true gives the series an inner and outer radius of 40% and 70%.
        assertEquals("[\"40%\",\"70%\"]", pie.getString("radius"));
        // Pie and funnel pair each label with the one series' value as a {value, name} entry.
        assertEquals("[{\"value\":\"4\",\"name\":\"A\"},{\"value\":\"6\",\"name\":\"B\"}]", pie.getString("data"));
        JSONObject funnel = draw(open("f"), "funnel");
        // This funnel JSON has no showTitle key, yet the title is shown.
        assertEquals("Steps", funnel.getJSONObject("title").getString("text"));
        assertEquals("[{\"value\":\"90\",\"name\":\"Visit\"},{\"value\":\"10\",\"name\":\"Buy\"}]",
                funnel.getJSONArray("series").getJSONObject(0).getString("data"));
    }

    @Test
    public void backAndEscClose() {
        ChartViewActivity unknown = open("none");
        // An unknown id loads nothing, and the back button still closes the screen.
        assertNull(shadowOf(unknown.webView).getLastLoadedUrl());
        unknown.findViewById(R.id.s_back).performClick();
        assertTrue(unknown.isFinishing());
        ChartViewActivity a = stored();
        // Escape is consumed and finishes the viewer.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_ESCAPE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ESCAPE)));
        assertTrue(a.isFinishing());
    }

    @Test
    public void saveWritesSharesAndReportsFailures() throws Exception {
        ChartViewActivity a = stored();
        // Here a save click reports image_fail.
        a.findViewById(R.id.s_save).performClick();
        assertEquals(a.getString(R.string.image_fail), ShadowToast.getTextOfLatestToast());
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The last argument is passed as 0 in every direct call.
        new ChartCaptureListener(a, bitmap, 0).onPixelCopyFinished(PixelCopy.SUCCESS);
        File[] pictures = a.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, pictures.length);
        String name = pictures[0].getName();
        assertTrue(name.endsWith(".jpg") && pictures[0].length() > 0);
        // The cache copy has the same length and is what the share URI points to under the
        // fileprovider authority's image path.
        assertEquals(pictures[0].length(), new File(a.getExternalCacheDir(), "image/" + name).length());
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals("content://" + a.getPackageName() + ".fileprovider/image/" + name,
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertEquals(a.getString(R.string.save_image_success), ShadowToast.getTextOfLatestToast());
        // A non-success PixelCopy result reports image_fail.
        new ChartCaptureListener(a, bitmap, 0).onPixelCopyFinished(PixelCopy.ERROR_SOURCE_NO_DATA);
        assertEquals(a.getString(R.string.image_fail), ShadowToast.getTextOfLatestToast());
        File image = new File(a.getExternalCacheDir(), "image");
        // With the image directory replaced by a plain file, the cache copy fails, so even a
        // successful capture reports save_image_fail.
        assertTrue(new File(image, name).delete() && image.delete() && image.createNewFile());
        new ChartCaptureListener(a, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 0).onPixelCopyFinished(PixelCopy.SUCCESS);
        assertEquals(a.getString(R.string.save_image_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAsksThenCapturesAndClosesTheLoadingDialog() throws Exception {
        ChartViewActivity a = stored();
        // Share first asks for consent; declining creates no loading dialog.
        a.findViewById(R.id.s_share).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.agree_privacy_protocol),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(a.loadingDialog);
        // WebView.layout goes to its absent provider: give the view its size directly.
        ReflectionHelpers.setField(a.webView, "mRight", 40);
        ReflectionHelpers.setField(a.webView, "mBottom", 30);
        a.findViewById(R.id.s_share).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertSame(a.loadingDialog, ShadowDialog.getLatestDialog());
        for (int i = 0; i < 500 && a.loadingDialog.isShowing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(a.loadingDialog.isShowing());
        File[] pictures = a.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // The capture path wrote exactly one non-empty picture.
        assertTrue(pictures.length == 1 && pictures[0].length() > 0);
    }
}
