/*
 * Tests the chart list against the shared database. start() agrees to the terms, builds the list,
 * waits for its first refresh and lays the RecyclerView out by hand. Tests store rows through
 * TestSupport, trigger refreshes, and then read titles, times and icons from the laid-out
 * children. Others follow the intents, dialogs and results the list handles. count() queries the
 * database directly, so what is stored and what is shown are checked apart.
 */
package com.quavitra.chartmaker.createchart.echartgenerator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import chartmaker.model.ChartRecord;
import db.ChartStore;
import refresh.RefreshPhase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ChartListTest {

    static ChartListActivity start() throws Exception {
        TestSupport.agree();
        ChartListActivity l = Robolectric.buildActivity(ChartListActivity.class).setup().get();
        TestSupport.awaitRefresh(l);
        // Layout must follow every refresh; until then the child count reflects the previous data.
        return lay(l);
    }

    static ChartListActivity lay(ChartListActivity l) {
        l.recyclerView.measure(0, 0);
        l.recyclerView.layout(0, 0, 1080, 1920);
        return l;
    }

    static View row(ChartListActivity l, int i, int id) {
        return l.recyclerView.getChildAt(i).findViewById(id);
    }

    static String title(ChartListActivity l, int i) {
        return ((TextView) row(l, i, R.id.title)).getText().toString();
    }

    /**
     * Clicks every ImageButton child of the toolbar, which reaches the navigation icon without its
     * id; ChartEditorTest uses it as well.
     */
    static void nav(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    static int count() {
        return new ChartStore(App.instance, 21).queryAll().size();
    }

    @Test
    public void listShowsStoredChartsNewestFirst() throws Exception {
        ChartListActivity l = start();
        // An empty store shows no rows.
        assertEquals(0, l.recyclerView.getChildCount());
        TestSupport.store("1", "Old", "line", "{}");
        TestSupport.store("2", "New", "pie", "{}");
        // The list does not see rows stored after start until a refresh runs and completes.
        l.refreshLayout.autoRefresh();
        TestSupport.awaitRefresh(l);
        lay(l);
        assertEquals(2, l.recyclerView.getChildCount());
        // The chart stored later is listed first.
        assertEquals("New", title(l, 0));
        assertEquals("Old", title(l, 1));
        // createTime is held in seconds, hence the factor of 1000, and the row shows it as local
        // yyyy-MM-dd HH:mm:ss.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(((ChartRecord) l.items.get(0)).createTime * 1000));
        assertEquals(time, ((TextView) row(l, 0, R.id.tv_time)).getText().toString());
        // The row icon follows the chart type: the pie chart shows ic_pie and the line chart
        // ic_line.
        assertEquals(R.drawable.ic_pie, shadowOf(((ImageView) row(l, 0, R.id.imageView)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_line, shadowOf(((ImageView) row(l, 1, R.id.imageView)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void fabPicksTypeAndOpensEditor() throws Exception {
        ChartListActivity l = start();
        l.findViewById(R.id.fab).performClick();
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Icons and names are parallel arrays in dialog order: line, bar, pie, funnel.
        int[] icons = {R.drawable.ic_timeline_black_24dp, R.drawable.ic_insert_chart_black_24dp, R.drawable.ic_pie_chart_black_24dp, R.drawable.ic_filter_black_24dp};
        int[] names = {R.string.type_line, R.string.type_bar, R.string.type_pie, R.string.type_funnel};
        assertEquals(4, types.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            Map m = (Map) types.getAdapter().getItem(i);
            assertEquals(icons[i], m.get("image"));
            assertEquals(l.getString(names[i]), m.get("title"));
        }
        // Position 2 is pie. The editor is started for a result with a positive request code, the
        // localised type name as title and "pie" as chart_type.
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);
        ShadowActivity.IntentForResult r = shadowOf(l).getNextStartedActivityForResult();
        assertTrue(r.requestCode > 0);
        Intent i = r.intent;
        assertEquals(AddEditChartActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(l.getString(R.string.type_pie), i.getStringExtra("title"));
        assertEquals("pie", i.getStringExtra("chart_type"));
    }

    @Test
    public void editButtonOpensEditorAndOkRefreshes() throws Exception {
        TestSupport.store("7", "Old", "bar", "{}");
        ChartListActivity l = start();
        row(l, 0, R.id.edit).performClick();
        Intent i = shadowOf(l).getNextStartedActivityForResult().intent;
        assertEquals(AddEditChartActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("7", i.getStringExtra("id"));
        TestSupport.store("7", "Renamed", "bar", "{}");
        // A cancelled result leaves the refresh layout idle, so the renamed chart is not shown;
        // only RESULT_OK reloads.
        shadowOf(l).receiveResult(i, Activity.RESULT_CANCELED, null);
        assertEquals(RefreshPhase.NONE, l.refreshLayout.state);
        shadowOf(l).receiveResult(i, Activity.RESULT_OK, null);
        TestSupport.awaitRefresh(l);
        lay(l);
        assertEquals(1, l.recyclerView.getChildCount());
        assertEquals("Renamed", title(l, 0));
    }

    @Test
    public void deleteAsksThenRemoves() throws Exception {
        TestSupport.store("1", "Keep", "bar", "{}");
        TestSupport.store("2", "Drop", "bar", "{}");
        ChartListActivity l = start();
        // Without the item animator a deleted row leaves the children as soon as the list is laid
        // out again.
        l.recyclerView.setItemAnimator(null);
        // Negative first keeps both charts; positive then deletes the top row, which is "Drop"
        // since it was stored later.
        for (int which : new int[]{Dialog.BUTTON_NEGATIVE, Dialog.BUTTON_POSITIVE}) {
            row(l, 0, R.id.delete).performClick();
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(l.getString(R.string.delete_chart_message), ((TextView) d.findViewById(android.R.id.message)).getText().toString());
            d.getButton(which).performClick();
            ShadowLooper.idleMainLooper();
            lay(l);
        }
        assertEquals(1, count());
        assertEquals(1, l.recyclerView.getChildCount());
        assertEquals("Keep", title(l, 0));
    }

    @Test
    public void importStoresPastedJson() throws Exception {
        ChartListActivity l = start();
        ClipboardManager cb = l.getSystemService(ClipboardManager.class);
        String good = "{\"title\":\"Imp\",\"chart_type\":\"pie\",\"cols\":[[\"a\",\"b\",\"c\"],[\"s\",\"1\",\"2\"]]}";
        // Four clipboard texts: empty, not JSON, JSON without cols, and a full chart. Each failure
        // keeps the sheet open with the failure toast and stores nothing; the full chart is saved
        // and closes the sheet.
        for (String text : new String[]{"", "x", "{\"title\":\"Imp\",\"chart_type\":\"pie\"}", good}) {
            l.toolbar.getMenu().performIdentifierAction(R.id.action_edit, 0);
            Dialog sheet = ShadowDialog.getLatestDialog();
            cb.setPrimaryClip(ClipData.newPlainText("", text));
            sheet.findViewById(R.id.btn_paste).performClick();
            assertEquals(text, ((TextInputLayout) sheet.findViewById(R.id.et_input)).getEditText().getText().toString());
            ShadowToast.reset();
            sheet.findViewById(R.id.btn_import).performClick();
            // Reference comparison works because good is the very object placed in the array.
            boolean ok = text == good;
            assertEquals(l.getString(ok ? R.string.toast_success_to_save : R.string.toast_failed_to_save), ShadowToast.getTextOfLatestToast());
            assertEquals(!ok, sheet.isShowing());
            assertEquals(ok ? 1 : 0, count());
            if (!ok) sheet.findViewById(R.id.btn_close).performClick();
            assertFalse(sheet.isShowing());
        }
        // The import starts a refresh; once laid out, the new row holds the pasted text verbatim
        // as its JSON.
        TestSupport.awaitRefresh(l);
        lay(l);
        assertEquals("Imp", title(l, 0));
        assertEquals(good, ((ChartRecord) l.items.get(0)).jsonData);
    }

    @Test
    public void navigationClosesList() throws Exception {
        ChartListActivity l = start();
        nav(l.toolbar);
        assertTrue(l.isFinishing());
    }
}
