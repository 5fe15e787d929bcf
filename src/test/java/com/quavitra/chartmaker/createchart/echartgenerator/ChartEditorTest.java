/*
 * Exercises the chart editor through its real views and reads back what a save wrote to
 * ChartStore. Helpers open the editor with string extras and reach grid cells by column and row.
 * They click buttons with toast state cleared, so each check sees only that click's toast. The
 * grid is a label container plus one container per data column, each holding TextInputLayouts by
 * row. In a data column, row 0 holds the series name and later rows hold values; in the label
 * container, later rows hold category names. Tests cover per-type options, grid minimums,
 * validation order, result codes on close, JSON round trips, the rename sheet and the save menu.
 */
package com.quavitra.chartmaker.createchart.echartgenerator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import chartmaker.model.ChartRecord;
import db.ChartStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChartEditorTest {
    /**
     * Four grid rows by three data series; the first array is the label column and each further
     * array is one series, its name first. Loading and saving it unchanged must reproduce this
     * string exactly, so key order counts.
     */
    static final String LINE = "{\"title\":\"T\",\"unit\":\"kg\",\"showTitle\":false,\"chart_type\":\"line\",\"lineSmooth\":true,"
            + "\"cols\":[[\"a\",\"b\",\"c\",\"d\"],[\"s\",\"1\",\"2\",\"3\"],[\"u\",\"4\",\"5\",\"6\"],[\"v\",\"7\",\"8\",\"9.5\"]]}";
    static final String PIE = "{\"title\":\"P\",\"unit\":\"\",\"showTitle\":true,\"chart_type\":\"pie\",\"pieCircular\":true,"
            + "\"cols\":[[\"a\",\"b\",\"c\"],[\"s\",\"1\",\"2\"]]}";

    /**
     * Extras are read in pairs, key then value; an odd count throws on the missing value.
     */
    static AddEditChartActivity open(String... kv) {
        Intent i = new Intent(App.instance, AddEditChartActivity.class);
        for (int k = 0; k < kv.length; k += 2) i.putExtra(kv[k], kv[k + 1]);
        return Robolectric.buildActivity(AddEditChartActivity.class, i).setup().get();
    }

    static EditText cell(AddEditChartActivity e, int c, int r) {
        // A negative column picks the label container, so cell(e, -1, 3) is the fourth label;
        // otherwise c indexes the data columns.
        ViewGroup g = c < 0 ? e.labelContainer : (ViewGroup) e.columnContainer.getChildAt(c);
        return ((TextInputLayout) g.getChildAt(r)).getEditText();
    }

    static String text(EditText t) {
        return t.getText().toString();
    }

    /**
     * Title plus rows 1 and 2 of the single column of a fresh grid is the least the save check
     * accepts.
     */
    static void fill(AddEditChartActivity e) {
        e.titleInput.setText("T");
        for (int r = 1; r < 3; r++) cell(e, 0, r).setText("1");
    }

    /**
     * With toasts reset, toast() fails if this click raised none, because the latest toast text is
     * then null.
     */
    static void click(AddEditChartActivity e, int id) {
        ShadowToast.reset();
        e.findViewById(id).performClick();
    }

    static void toast(int id) {
        assertEquals(App.instance.getString(id), ShadowToast.getTextOfLatestToast());
    }

    static ChartRecord rec(String id) {
        // Returns null when no chart with that id has been saved.
        return new ChartStore(App.instance, 21).query(id);
    }

    /**
     * Every data column must hold as many rows as the label container.
     */
    static void grid(AddEditChartActivity e, int rows, int cols) {
        assertEquals(rows, e.labelContainer.getChildCount());
        assertEquals(cols, e.columnContainer.getChildCount());
        for (int c = 0; c < cols; c++) assertEquals(rows, ((ViewGroup) e.columnContainer.getChildAt(c)).getChildCount());
    }

    @Test
    public void typeShowsItsOptions() {
        for (String t : new String[]{"line", "bar", "pie", "funnel"}) {
            AddEditChartActivity e = open("chart_type", t);
            // The type string is the assertion message, naming the type that failed.
            assertEquals(t, t.equals("line"), e.lineSmoothCheck.isShown());
            assertEquals(t, t.equals("pie"), e.pieCircularCheck.isShown());
            boolean unit = t.equals("line") || t.equals("bar");
            for (int id : new int[]{R.id.unit_label, R.id.input_unit_layout, R.id.unit_tips}) {
                assertEquals(t, unit, e.findViewById(id).isShown());
            }
        }
    }

    @Test
    public void gridGrowsAndKeepsMinimums() {
        AddEditChartActivity e = open("chart_type", "bar");
        for (int id : new int[]{R.id.remove_row, R.id.remove_column}) {
            // A fresh bar grid is 3 rows by 1 column, its minimum, so both removals are refused
            // with the same toast.
            click(e, id);
            toast(R.string.tips_you_must_leave_at_least_n);
        }
        grid(e, 3, 1);
        click(e, R.id.add_row);
        click(e, R.id.add_column);
        click(e, R.id.add_row);
        // Two added rows and one added column give 5 by 2; one removal of each returns to 4 by 1.
        grid(e, 5, 2);
        click(e, R.id.remove_row);
        click(e, R.id.remove_column);
        grid(e, 4, 1);
    }

    @Test
    public void saveChecksFormThenStoresJson() {
        AddEditChartActivity e = open("title", "Line chart", "chart_type", "line");
        assertEquals("Line chart", e.toolbar.getTitle().toString());
        // The title is checked first. Then each value from row 1 down is checked and the first bad
        // cell takes focus. Row 1 fails while empty and row 2 fails with "abc", but "2.5" passes,
        // so decimals are accepted.
        click(e, R.id.fab);
        toast(R.string.key_input_title);
        e.titleInput.setText("T");
        cell(e, 0, 2).setText("abc");
        for (int r = 1; r < 3; r++) {
            click(e, R.id.fab);
            toast(R.string.warning_please_input_integer);
            assertTrue(cell(e, 0, r).hasFocus());
            cell(e, 0, r).setText(r == 1 ? "1" : "2.5");
        }
        // Nothing reaches the store until every check passes.
        assertNull(rec(e.chartId));
        cell(e, -1, 0).setText("a");
        e.unitInput.setText("kg");
        click(e, R.id.fab);
        toast(R.string.toast_success_to_save);
        ChartRecord r = rec(e.chartId);
        assertEquals("T", r.title);
        assertEquals("line", r.type);
        // A new line chart saves showTitle true and lineSmooth false. Untouched label and
        // series-name cells are stored as empty strings.
        assertEquals("{\"title\":\"T\",\"unit\":\"kg\",\"showTitle\":true,\"chart_type\":\"line\",\"lineSmooth\":false,"
                + "\"cols\":[[\"a\",\"\",\"\"],[\"\",\"1\",\"2.5\"]]}", r.jsonData);
    }

    @Test
    public void closeGivesOkOnlyAfterSave() {
        // Runs k = 0 and 1 with the form empty, so save fails, and k = 2 and 3 filled, so save
        // succeeds. Even k closes with back and odd k with the toolbar navigation button; only a
        // successful save leaves RESULT_OK.
        for (int k = 0; k < 4; k++) {
            AddEditChartActivity e = open("chart_type", "bar");
            if (k > 1) fill(e);
            click(e, R.id.fab);
            if (k % 2 == 0) e.onBackPressed(); else ChartListTest.nav(e.toolbar);
            assertTrue(e.isFinishing());
            assertEquals(k > 1 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, shadowOf(e).getResultCode());
        }
    }

    @Test
    public void editLoadsChartAndSavesItBack() {
        TestSupport.store("7", "T", "line", LINE);
        AddEditChartActivity e = open("id", "7");
        assertEquals("T", text(e.titleInput));
        assertEquals("kg", text(e.unitInput));
        assertFalse(e.showTitleCheck.isChecked());
        assertTrue(e.lineSmoothCheck.isChecked());
        // LINE's four rows and three series rebuild the grid cell for cell.
        grid(e, 4, 3);
        assertEquals("d", text(cell(e, -1, 3)));
        assertEquals("v", text(cell(e, 2, 0)));
        assertEquals("9.5", text(cell(e, 2, 3)));
        click(e, R.id.fab);
        // An unchanged save writes LINE back byte for byte; the later rename updates the same row,
        // so the store still holds one chart.
        assertEquals(LINE, rec("7").jsonData);
        e.titleInput.setText("U");
        click(e, R.id.fab);
        assertEquals("U", rec("7").title);
        assertEquals(1, ChartListTest.count());
        TestSupport.store("8", "P", "pie", PIE);
        e = open("id", "8");
        assertTrue(e.pieCircularCheck.isChecked());
        click(e, R.id.fab);
        assertEquals(PIE, rec("8").jsonData);
    }

    static Dialog renameSheet(AddEditChartActivity e) {
        // The rename sheet is opened from the toolbar menu and is taken as the latest dialog
        // shown.
        e.toolbar.getMenu().performIdentifierAction(R.id.action_edit_name, 0);
        return ShadowDialog.getLatestDialog();
    }

    static EditText field(Dialog sheet) {
        return ((TextInputLayout) sheet.findViewById(R.id.et_input)).getEditText();
    }

    @Test
    public void renameSheetSetsTitle() {
        TestSupport.store("7", "T", "pie", PIE);
        AddEditChartActivity e = open("id", "7");
        Dialog sheet = renameSheet(e);
        EditText f = field(sheet);
        assertEquals("T", text(f));
        sheet.findViewById(R.id.btn_cancel).performClick();
        // Cancel empties the field but keeps the sheet open; OK on an empty field is refused with
        // the title toast and leaves the title as it was.
        assertEquals("", text(f));
        sheet.findViewById(R.id.btn_ok).performClick();
        toast(R.string.key_input_title);
        assertEquals("T", text(e.titleInput));
        f.setText("N");
        sheet.findViewById(R.id.btn_ok).performClick();
        assertEquals("N", text(e.titleInput));
        assertEquals("N", e.toolbar.getTitle().toString());
        // Closing only dismisses the sheet; the new title reaches the store on the next save.
        sheet.findViewById(R.id.btn_close).performClick();
        assertFalse(sheet.isShowing());
        click(e, R.id.fab);
        assertEquals("N", rec("7").title);

        // A new chart, before its first save: the sheet opens with what the title field holds.
        e = open("title", "Bar chart", "chart_type", "bar");
        sheet = renameSheet(e);
        assertEquals("", text(field(sheet)));
        field(sheet).setText("M");
        sheet.findViewById(R.id.btn_ok).performClick();
        assertEquals("M", text(e.titleInput));
        assertEquals("M", e.toolbar.getTitle().toString());
        // Values in rows 1 and 2 let the save pass, so the renamed title is stored.
        for (int r = 1; r < 3; r++) cell(e, 0, r).setText("1");
        click(e, R.id.fab);
        assertEquals("M", rec(e.chartId).title);
    }

    @Test
    public void saveMenuOpensViewOnlyAfterSave() {
        AddEditChartActivity e = open("chart_type", "bar");
        // With the form empty, the save menu item starts nothing; once valid, it saves and opens
        // the viewer with the new chart id.
        e.toolbar.getMenu().performIdentifierAction(R.id.action_save, 0);
        assertNull(shadowOf(e).getNextStartedActivity());
        fill(e);
        e.toolbar.getMenu().performIdentifierAction(R.id.action_save, 0);
        Intent i = shadowOf(e).getNextStartedActivity();
        assertEquals(ChartViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(e.chartId, i.getStringExtra("id"));
        assertNotNull(rec(e.chartId));
    }
}
