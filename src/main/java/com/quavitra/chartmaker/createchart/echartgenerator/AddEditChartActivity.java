/*
 * Lets the user enter or edit a chart's data as a grid of text fields and stores it as JSON in a
 * ChartStore. onCreate decides between a new chart (id made from the current time, type read from
 * the intent) and an existing one (record loaded by id). It then shows the options that fit the
 * chart type and rebuilds the grid from the stored JSON with addColumn and addRow before filling
 * the fields. The add and remove buttons reshape the grid through onClick. The save button runs
 * saveChart, which validates the values and writes the title, options and a cols array under the
 * same id.
 */
package com.quavitra.chartmaker.createchart.echartgenerator;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quavitra.ads.core.GAD;
import com.quavitra.ads.utils.DisplayUtils;
import com.quavitra.ads.utils.Log;

import chartmaker.model.ChartRecord;
import db.ChartStore;
import chartmaker.listeners.ActionClickListener;
import chartmaker.listeners.AddEditBackCallback;
import chartmaker.listeners.AddEditMenuListener;
import chartmaker.listeners.AdEventListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The grid is kept in two containers: labelContainer holds one label field per row, and
 * columnContainer holds one vertical LinearLayout per data column. Each column's children line up
 * index for index with those labels, and child 0 is the column's header. Every reshaping step must
 * keep each column's child count equal to the label count.
 */
public class AddEditChartActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;


    public LayoutInflater inflater;

    public ChartStore chartStore;
    /**
     * Stays null for a new chart, or when the query finds no record; onCreate fills the grid from
     * storage only when it is set.
     */
    public ChartRecord chartRecord;

    public String chartType;

    /**
     * The same chartId is passed to every save made from this screen.
     */
    public String chartId;
    public MaterialToolbar toolbar;
    public ViewGroup labelContainer;
    public ViewGroup columnContainer;

    public TextInputEditText titleInput;
    public TextInputEditText unitInput;
    public CheckBox showTitleCheck;
    public CheckBox lineSmoothCheck;
    public CheckBox pieCircularCheck;

    /**
     * Set to true only after a successful save in saveChart and never reset here.
     */
    public boolean saved = false;

    /**
     * Appends one data column sized to the current number of label rows. It holds a header cell
     * tagged "c,0" and one value cell tagged "c,i" for each further row, where c is the new
     * column's 1-based position. With 4 label rows and 2 existing columns, the new column's cells
     * are tagged "3,0" through "3,3".
     */
    public final void addColumn() {
        int size = labelContainer.getChildCount();
        LinearLayout ll = new LinearLayout(this);
        // Each column is a fixed 100dp wide and as tall as its cells.
        ll.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dp2px(this, 100), ViewGroup.LayoutParams.WRAP_CONTENT));
        ll.setOrientation(LinearLayout.VERTICAL);
        int columnIndex = columnContainer.getChildCount() + 1;

        ViewGroup labelElement = (ViewGroup) inflater.inflate(R.layout.label_for_column_item, null, false);
        labelElement.setTag(columnIndex + ",0");
        ll.addView(labelElement);

        for (int i = 1; i < size; i++) {
            ViewGroup item = (ViewGroup) inflater.inflate(R.layout.item_for_column, null, false);
            item.setTag(columnIndex + "," + i);
            ll.addView(item);
        }
        columnContainer.addView(ll);
    }

    /**
     * Appends one label row and adds one value cell to the end of every column, so all columns
     * keep the label count. The new row index is the old label count: with 3 labels, the new cells
     * are tagged "0,3", "1,3", "2,3" and so on.
     */
    public final void addRow() {
        int index = labelContainer.getChildCount();
        ViewGroup label = (ViewGroup) inflater.inflate(R.layout.item_for_label, null, false);
        label.setTag("0," + index);

        labelContainer.addView(label);
        for (int i = 0; i < columnContainer.getChildCount(); i++) {
            ViewGroup ll = (ViewGroup) columnContainer.getChildAt(i);
            ViewGroup item = (ViewGroup) inflater.inflate(R.layout.item_for_column, null, false);
            item.setTag((i + 1) + "," + index);
            ll.addView(item);
        }
    }

    /**
     * Returns true only when the title is set, every value cell parses as a double and the store
     * call does not throw. On any failure it shows a toast and stores nothing.
     */
    public final boolean saveChart() {
        boolean result = false;

        String title = titleInput.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showToast(R.string.key_input_title);
        } else {
            String unit = unitInput.getText().toString();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("title", title);
                jsonObject.put("unit", unit);
                jsonObject.put("showTitle", showTitleCheck.isChecked());

                jsonObject.put("chart_type", chartType);
                // Options are written only while their checkbox is visible, which onCreate decides
                // from the chart type, so a chart that is neither line nor pie has neither key.
                if (lineSmoothCheck.getVisibility() == View.VISIBLE) {
                    jsonObject.put("lineSmooth", lineSmoothCheck.isChecked());
                }
                if (pieCircularCheck.getVisibility() == View.VISIBLE) {
                    jsonObject.put("pieCircular", pieCircularCheck.isChecked());
                }

                // cols is a list of arrays: index 0 holds the row labels, and each later index
                // holds one column's cells, header first. For example, labels ["","Jan","Feb"] and
                // one column ["Sales","10","12"] give cols [["","Jan","Feb"],["Sales","10","12"]].
                JSONArray dataJsonArray = new JSONArray();
                JSONArray labelJSONArray = new JSONArray();
                for (int i = 0; i < labelContainer.getChildCount(); i++) {
                    TextInputLayout labelItem = (TextInputLayout) labelContainer.getChildAt(i);
                    String label = labelItem.getEditText().getText().toString();
                    if (TextUtils.isEmpty(label)) {
                        label = "";
                    }
                    labelJSONArray.put(label);
                }
                dataJsonArray.put(labelJSONArray);

                for (int i = 0; i < columnContainer.getChildCount(); i++) {
                    LinearLayout columnLayout = (LinearLayout) columnContainer.getChildAt(i);

                    JSONArray valueJSONArray = new JSONArray();
                    for (int j = 0; j < columnLayout.getChildCount(); j++) {
                        TextInputLayout valueItem = (TextInputLayout) columnLayout.getChildAt(j);
                        EditText valueEt = valueItem.getEditText();

                        String value = valueEt.getText().toString();
                        if (TextUtils.isEmpty(value)) {
                            value = "";
                        }

                        valueJSONArray.put(value);
                        // Index 0 is the column header and may hold any text. Every other cell
                        // must be a non-empty number such as "3" or "2.5". The first bad cell gets
                        // focus, and the method returns false before anything is stored.
                        if (j > 0) {
                            if (!TextUtils.isEmpty(value)) {
                                try {
                                    Double.parseDouble(value);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showToast(R.string.warning_please_input_integer);
                                    valueEt.requestFocus();
                                    return false;
                                }
                            } else {
                                showToast(R.string.warning_please_input_integer);
                                valueEt.requestFocus();
                                return false;
                            }
                        }

                    }
                    dataJsonArray.put(valueJSONArray);

                }

                jsonObject.put("cols", dataJsonArray);

                String jsonData = jsonObject.toString();
                Log.i("jsonData: " + jsonData);
                // Reached only after every cell has passed; the JSON is logged and handed to the
                // store together with the id, title and type.
                chartStore.save(chartId, title, chartType, jsonData);
                showToast(R.string.toast_success_to_save);

                saved = true;
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
                showToast(R.string.toast_failed_to_save);
            }
        }

        return result;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_column) {
            addColumn();
        } else if (v.getId() == R.id.remove_column) {
            int size = columnContainer.getChildCount();
            if (size <= 1) {
                showToast(R.string.tips_you_must_leave_at_least_n);
                return;
            }
            columnContainer.removeViewAt(size - 1);
        } else if (v.getId() == R.id.add_row) {
            addRow();
        } else if (v.getId() == R.id.remove_row) {
            int size = labelContainer.getChildCount();
            if (size <= 3) {
                showToast(R.string.tips_you_must_leave_at_least_n);
                return;
            }

            labelContainer.removeViewAt(size - 1);
            // Relies on every column having exactly size children, as addColumn and addRow keep
            // it, so index size - 1 is the cell that matches the removed label.
            for (int i = 0; i < columnContainer.getChildCount(); i++) {
                ViewGroup columnLayout = (ViewGroup) columnContainer.getChildAt(i);
                columnLayout.removeViewAt(size - 1);
            }
        } else if (v.getId() == R.id.fab) {
            // The boolean result is ignored here because saveChart shows its own toasts.
            saveChart();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_data);

        inflater = LayoutInflater.from(this);
        // The store opened here is released in onDestroy.
        chartStore = new ChartStore(this, 21);

        titleInput = findViewById(R.id.input_title);
        unitInput = findViewById(R.id.input_unit);
        showTitleCheck = findViewById(R.id.check_show_title);
        lineSmoothCheck = findViewById(R.id.check_line_smooth);
        pieCircularCheck = findViewById(R.id.check_pie_circular);
        labelContainer = findViewById(R.id.label_container);
        columnContainer = findViewById(R.id.column_container);
        toolbar = findViewById(R.id.toolbar);

        chartId = getIntent().getStringExtra("id");
        // No id in the intent means a new chart, whose id becomes the current millisecond count as
        // text.
        if (TextUtils.isEmpty(chartId)) {
            chartId = String.valueOf(System.currentTimeMillis());

            // new chart, get title from intent
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                toolbar.setTitle(title);
            }
            chartType = getIntent().getStringExtra("chart_type");
        } else {
            // edit exists chart
            chartRecord = chartStore.query(chartId);
            // If no record exists for the id, chartType stays null, no type-specific option
            // appears and the grid keeps its layout defaults.
            if (chartRecord != null) {
                chartType = chartRecord.type;
            }
        }
        // Pie and funnel charts take no unit, so every unit view is hidden. saveChart still writes
        // whatever text the hidden field holds.
        if ("pie".equalsIgnoreCase(chartType) || "funnel".equalsIgnoreCase(chartType)) {
            findViewById(R.id.unit_label).setVisibility(View.GONE);
            findViewById(R.id.input_unit_layout).setVisibility(View.GONE);
            findViewById(R.id.unit_tips).setVisibility(View.GONE);
            unitInput.setVisibility(View.GONE);
        }
        // The smooth-line option appears only for line charts and the circular option only for pie
        // charts. saveChart writes each option, and the loading code below reads it, only while
        // its checkbox is visible.
        if ("line".equalsIgnoreCase(chartType)) {
            lineSmoothCheck.setVisibility(View.VISIBLE);
        }
        if ("pie".equalsIgnoreCase(chartType)) {
            pieCircularCheck.setVisibility(View.VISIBLE);
        }

        if (chartRecord != null) {
            try {
                titleInput.setText(chartRecord.title);

                JSONObject jsonObject = new JSONObject(chartRecord.jsonData);
                // Missing keys fall back to an empty unit and unchecked boxes, so JSON without
                // them still loads.
                String unit = jsonObject.has("unit") ? jsonObject.getString("unit") : "";
                unitInput.setText(unit);

                boolean showTitle = jsonObject.has("showTitle") && jsonObject.getBoolean("showTitle");
                showTitleCheck.setChecked(showTitle);

                if (lineSmoothCheck.getVisibility() == View.VISIBLE) {
                    boolean lineSmooth = jsonObject.has("lineSmooth") && jsonObject.getBoolean("lineSmooth");
                    lineSmoothCheck.setChecked(lineSmooth);
                }
                if (pieCircularCheck.getVisibility() == View.VISIBLE) {
                    boolean pieCircular = jsonObject.has("pieCircular") && jsonObject.getBoolean("pieCircular");
                    pieCircularCheck.setChecked(pieCircular);
                }

                JSONArray colsArray = jsonObject.getJSONArray("cols");
                // The grid is grown before it is filled: colsArray.length() - 2 extra columns and
                // rowsArray.length() - 3 extra rows. Stored cols with 4 entries (labels plus three
                // columns) and 5 labels add 2 columns and 2 rows, which matches a grid that starts
                // with one column and three label rows.
                for (int i = 2; i < colsArray.length(); i++) {
                    addColumn();
                }
                JSONArray rowsArray = colsArray.getJSONArray(0);
                for (int i = 3; i < rowsArray.length(); i++) {
                    addRow();
                }

                // Entry 0 fills the label fields, and entry j fills column j - 1, header cell
                // first.
                for (int j = 0; j < colsArray.length(); j++) {
                    JSONArray columnArray = colsArray.getJSONArray(j);
                    if (j == 0) {
                        for (int i = 0; i < columnArray.length(); i++) {
                            TextInputLayout item = (TextInputLayout) labelContainer.getChildAt(i);
                            item.getEditText().setText(columnArray.getString(i));
                        }
                    } else {
                        LinearLayout columnLayout = (LinearLayout) columnContainer.getChildAt(j - 1);
                        for (int i = 0; i < columnArray.length(); i++) {
                            TextInputLayout item = (TextInputLayout) columnLayout.getChildAt(i);
                            item.getEditText().setText(columnArray.getString(i));
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        toolbar.setNavigationOnClickListener(new ActionClickListener(this, 0));
        toolbar.setOnMenuItemClickListener(new AddEditMenuListener(this));

        findViewById(R.id.add_row).setOnClickListener(this);
        findViewById(R.id.remove_row).setOnClickListener(this);
        findViewById(R.id.add_column).setOnClickListener(this);
        findViewById(R.id.remove_column).setOnClickListener(this);
        findViewById(R.id.fab).setOnClickListener(this);

        getOnBackPressedDispatcher().addCallback(this, new AddEditBackCallback(this));

        // The banner is shown only when App allows ads, and ads are initialised first if App has
        // not marked them ready.
        if (App.instance.shouldShowAd()) {
            if (!App.instance.adsReady) {
                App.instance.initAds();
            }

            // bannerManager is a BaseActivity field, so the banner is destroyed in
            // BaseActivity.onDestroy.
            bannerManager = GAD.createBannerManager();
            bannerManager.showBanner(this, findViewById(R.id.ad_container), "YOUR_BANNER_UNIT_ID", new AdEventListener(this, 1));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (chartStore != null) {
            chartStore.release();
        }
    }
}
