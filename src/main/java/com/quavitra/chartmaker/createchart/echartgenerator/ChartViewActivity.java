/*
 * Shows one saved chart in a landscape WebView and turns its stored table data into chart option
 * objects. onCreate reads an "id" extra, loads the ChartData record through ChartStore and points
 * the WebView at a bundled HTML page named after the chart. The four build methods each reparse
 * chartData.json into an option object for a bar, line, pie or funnel chart. captureView copies
 * the WebView into a Bitmap, and saveChartImage or saveScreenshot write it out and recycle it.
 * chartData is the state all of these share, so the build methods depend on onCreate having loaded
 * it first.
 */
package com.quavitra.chartmaker.createchart.echartgenerator;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.PixelCopy;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bumptech.glide.AppUtils;

import db.ChartStore;
import chartmaker.listeners.ChartCaptureListener;
import chartmaker.listeners.ChartViewClickListener;
import chartmaker.listeners.ChartWebViewClient;
import model.ChartData;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChartViewActivity extends BaseActivity {
	public static final int STATE_NONE = 0;
	public WebView webView;
	/**
	 * Null until onCreate loads a record; it stays null when the id extra is empty or loading
	 * throws, and then no page is loaded.
	 */
	public ChartData chartData;

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_view);
		webView = findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);//加载本地html文件
		webView.getSettings().setAllowContentAccess(true);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
		webView.getSettings().setAllowFileAccessFromFileURLs(true);// 允许文件权限（加载本地文本 图片 视频）
		// 设置缩放
		webView.getSettings().setSupportZoom(false);  // 禁用缩放
		webView.getSettings().setBuiltInZoomControls(false);  // 禁用缩放控件
		webView.getSettings().setDisplayZoomControls(false);  // 隐藏缩放控件

		// 设置页面适应屏幕
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setDomStorageEnabled(true);
		// 允许窗口打开
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// 允许混合内容（HTTP和HTTPS）
		webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

		String id = getIntent().getStringExtra("id");
		if (!TextUtils.isEmpty(id)) {
			ChartStore chartRepository = null;
			try {
				// The store is opened per load and closed in the finally block, whether loadChart
				// returns or throws.
				chartRepository = new ChartStore(getApplicationContext(), 21);
				//读取数据表
				chartData = chartRepository.loadChart(id);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (chartRepository != null) {
					chartRepository.close();
				}
			}
		}

		// With no record only the page load is skipped; the three buttons are still wired below.
		if (chartData != null) {
			webView.setWebViewClient(new ChartWebViewClient(this));
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				// Below API 26 the WebView renders in a software layer; captureView uses the same
				// threshold to choose view.draw instead of PixelCopy.
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			// The asset path is built from chartName, so each chart name needs a matching HTML
			// file under assets/charts.
			webView.loadUrl("file:///android_asset/charts/" + chartData.chartName + ".html");
		}

		//返回
		findViewById(R.id.s_back).setOnClickListener(new ChartViewClickListener(this, 0));
		//分享
		findViewById(R.id.s_share).setOnClickListener(new ChartViewClickListener(this, 1));
		//保存
		findViewById(R.id.s_save).setOnClickListener(new ChartViewClickListener(this, 2));
	}

	/**
	 * Expects "cols" as rows of arrays: row 0 is a header whose first cell is dropped and whose
	 * rest become x-axis categories; each later row is a series name followed by its values.
	 * Example: [["","Jan","Feb"],["Sales",5,7]] gives categories ["Jan","Feb"], legend ["Sales"]
	 * and series [{name:"Sales",type:"bar",data:[5,7]}].
	 */
	public final JSONObject buildBarChartOption() {
		JSONObject chartJson = new JSONObject();
		try {
			// Parsing a fresh copy on every call means the remove(0) calls below change only this
			// copy, so repeated calls still see the full rows.
			JSONObject barJsonObject = new JSONObject(chartData.json);
			JSONArray dataset = barJsonObject.has("cols") ? barJsonObject.getJSONArray("cols") : null;
			JSONArray xAxisJsonArray = (dataset != null && dataset.length() > 0) ? dataset.getJSONArray(0) : null;
			//移除第一个元素
			xAxisJsonArray.remove(0);
			//系列
			JSONArray series = new JSONArray();
			//系列明细列表
			JSONArray ds = new JSONArray();
			// Starts at 1 because row 0 is the category header.
			for (int i = 1; i < dataset.length(); i++) {
				JSONArray jsonArray = dataset.getJSONArray(i);
				String name = jsonArray.getString(0);
				ds.put(name);
				//移除第一个元素
				jsonArray.remove(0);

				JSONObject  seriesJsonObject  = new JSONObject();
				seriesJsonObject.put("name", name);
				seriesJsonObject.put("type", "bar");
				seriesJsonObject.put("data", jsonArray);
				series.put(seriesJsonObject);
			}
			String title = chartData.title;
			// Only an explicit false hides the title; a missing key keeps chartData.title.
			if (barJsonObject.has("showTitle") && !barJsonObject.getBoolean("showTitle")) {
				title = "";
			}
			// A unit of "kg" becomes " kg", giving the axis formatter "{value} kg"; without a unit
			// it is just "{value}".
			String unit = barJsonObject.has("unit") ? barJsonObject.getString("unit") : "";
			if (!TextUtils.isEmpty(unit)) {
				unit = " " + unit;
			}
			// Written as a JavaScript-style literal with unquoted keys and single-quoted strings;
			// JSONObject.quote escapes the title and formatter so quotes in user text cannot break
			// the literal.
			String option = "{\n" +
					"\t\t\t\t  title: {\n" +
					"\t\t\t\t    text: " + JSONObject.quote(title) + "\n" +
					"\t\t\t\t  },\n" +
					"\t\t\t  tooltip: {\n" +
					"\t\t\t    trigger: 'axis',\n" +
					"\t\t\t    axisPointer: {\n" +
					"\t\t\t      type: 'shadow'\n" +
					"\t\t\t    }\n" +
					"\t\t\t  },\n" +
					"\t\t\t\t  legend: {\n" +
					"\t\t\t\t    data: " + ds.toString() + "\n" +
					"\t\t\t\t  },\t" +
					"\t\t  grid: {\n" +
					"\t\t\t    left: '3%',\n" +
					"\t\t\t    right: '4%',\n" +
					"\t\t\t    bottom: '3%',\n" +
					"\t\t\t    containLabel: true\n" +
					"\t\t\t  },\n" +
					"\t\t\t  xAxis: [\n" +
					"\t\t\t    {\n" +
					"\t\t\t      type: 'category',\n" +
					"\t\t\t      data: " + xAxisJsonArray.toString() + ",\n" +
					"\t\t\t      axisTick: {\n" +
					"\t\t\t        alignWithLabel: true\n" +
					"\t\t\t      }\n" +
					"\t\t\t    }\n" +
					"\t\t\t  ],\n" +
					"\t\t\t  yAxis: {\n" +
					"\t\t\t      type: 'value',\n" +
					"\t\t\t\t    axisLabel: {\n" +
					"\t\t\t\t        formatter: " + JSONObject.quote("{value}" + unit) + "\n" +
					"\t\t\t\t    }\n" +
					"\t\t\t  },\n" +
					"\t\t\t  series: " + series.toString() + "\n" +
					"\t\t\t}";
			// Any failure here or above, such as missing "cols", malformed JSON or a non-array
			// row, is caught and the empty object from the start is returned.
			chartJson = new JSONObject(option);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chartJson;
	}

	/**
	 * Same row layout as the bar builder; it differs in the "line" series type, an optional
	 * "lineSmooth" flag applied to every series, and boundaryGap false so points sit on the axis
	 * edges.
	 */
	public final JSONObject buildLineChartOption() {
		JSONObject chartJson = new JSONObject();
		try {
			JSONObject lineJsonObject = new JSONObject(chartData.json);
			JSONArray dataset = lineJsonObject.has("cols") ? lineJsonObject.getJSONArray("cols") : null;
			JSONArray xAxisJsonArray = (dataset != null && dataset.length() > 0) ? dataset.getJSONArray(0) : null;
			//移除第一个元素
			xAxisJsonArray.remove(0);
			boolean lineSmooth = lineJsonObject.has("lineSmooth") && lineJsonObject.getBoolean("lineSmooth");

			//系列
			JSONArray series = new JSONArray();
			//系列明细列表
			JSONArray ds = new JSONArray();
			for (int i = 1; i < dataset.length(); i++) {
				JSONArray jsonArray = dataset.getJSONArray(i);
				String name = jsonArray.getString(0);
				ds.put(name);
				//移除第一个元素
				jsonArray.remove(0);

				JSONObject  seriesJsonObject  = new JSONObject();
				seriesJsonObject.put("name", name);
				seriesJsonObject.put("type", "line");
				seriesJsonObject.put("data", jsonArray);
				seriesJsonObject.put("smooth", lineSmooth);

				series.put(seriesJsonObject);
			}

			String title = chartData.title;
			if (lineJsonObject.has("showTitle") && !lineJsonObject.getBoolean("showTitle")) {
				title = "";
			}
			String unit = lineJsonObject.has("unit") ? lineJsonObject.getString("unit") : "";
			if (!TextUtils.isEmpty(unit)) {
				unit = " " + unit;
			}

			String option = "{\n" +
					"\t\t\t\t  title: {\n" +
					"\t\t\t\t    text: " + JSONObject.quote(title) + "\n" +
					"\t\t\t\t  },\n" +
					"\t\t\t\t  tooltip: {\n" +
					"\t\t\t\t    trigger: 'axis'\n" +
					"\t\t\t\t  },\n" +
					"\t\t\t\t  legend: {\n" +
					"\t\t\t\t    data: " + ds + "\n" +
					"\t\t\t\t  },\t\t\t\t" +
					"  grid: {\n" +
					"\t\t\t\t    left: '3%',\n" +
					"\t\t\t\t    right: '4%',\n" +
					"\t\t\t\t    bottom: '3%',\n" +
					"\t\t\t\t    containLabel: true\n" +
					"\t\t\t\t  },\n" +
					"\t\t\t\t  xAxis: {\n" +
					"\t\t\t\t    type: 'category',\n" +
					"\t\t\t\t    boundaryGap: false,\n" +
					"\t\t\t\t    data: " + xAxisJsonArray + "\n" +
					"\t\t\t\t  },\n" +
					"\t\t\t\t  yAxis: {\n" +
					"\t\t\t\t    type: 'value',\t\t\t\t" +
					"    axisLabel: {\n" +
					"\t\t\t\t        formatter: " + JSONObject.quote("{value}" + unit) + "\n" +
					"\t\t\t\t    }\n" +
					"\t\t\t\t  },\n" +
					"\t\t\t\t  series: " + series + "\n" +
					"\t\t\t\t}";
			chartJson = new JSONObject(option);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chartJson;
	}

	/**
	 * Uses only rows 0 and 1 of "cols": row 0 holds slice names and row 1 the values, each after
	 * its first cell is dropped. Example: [["","A","B"],["Qty",3,5]] gives data
	 * [{value:3,name:"A"},{value:5,name:"B"}]; further rows are ignored.
	 */
	public final JSONObject buildPieChartOption() {
		JSONObject chartJson = new JSONObject();
		try {
			JSONObject pieJsonObject = new JSONObject(chartData.json);
			JSONArray dataset = pieJsonObject.has("cols") ? pieJsonObject.getJSONArray("cols") : null;
			JSONArray nameJsonArray = (dataset != null && dataset.length() > 0) ? dataset.getJSONArray(0) : null;
			//移除第一个元素
			nameJsonArray.remove(0);

			JSONArray valueJsonArray = dataset.getJSONArray(1);
			//移除第一个元素
			valueJsonArray.remove(0);

			boolean pieCircular = pieJsonObject.has("pieCircular") && pieJsonObject.getBoolean("pieCircular");

			JSONArray ds = new JSONArray();
			// Pairs names and values by index; if the value row is shorter, get(i) throws and the
			// method returns the empty object.
			for (int i = 0; i < nameJsonArray.length(); i++) {
				JSONObject  seriesJsonObject  = new JSONObject();
				seriesJsonObject.put("value", valueJsonArray.get(i));
				seriesJsonObject.put("name", nameJsonArray.get(i));

				ds.put(seriesJsonObject);
			}

			String title = chartData.title;
			if (pieJsonObject.has("showTitle") && !pieJsonObject.getBoolean("showTitle")) {
				title = "";
			}
			String unit = pieJsonObject.has("unit") ? pieJsonObject.getString("unit") : "";
			if (!TextUtils.isEmpty(unit)) {
				unit = " " + unit;
			}

			// With pieCircular the ternary inserts a two-radius ring plus a rounded,
			// white-bordered itemStyle; otherwise a single '50%' radius draws a full pie.
			String option = "{\n" +
					"\t\t\t  title: {\n" +
					"\t\t\t    text: " + JSONObject.quote(title) + ",\t\t\t" +
					"    left: 'center'\n" +
					"\t\t\t  },\n" +
					"\t\t\t  tooltip: {\n" +
					"\t\t\t    trigger: 'item',\n" +
					"\t\t\t    formatter: '{b}: {c} ({d}%)'\t\t\t" +
					"  },\n" +
					"\t\t\t  legend: {\n" +
					"\t\t\t    orient: 'vertical',\n" +
					"\t\t\t    left: 'left'\n" +
					"\t\t\t  },\n" +
					"\t\t\t  series: [\n" +
					"\t\t\t    {\n" +
					"\t\t\t      type: 'pie',\n" +
					"\t\t\t      radius: " + (pieCircular ? "['40%', '70%'],\n" +
					"\t\t\t      itemStyle: {\n" +
					"              borderRadius: 10,\n" +
					"              borderColor: '#fff',\n" +
					"              borderWidth: 2\n" +
					"            }" : "'50%'") + ",\n" +
					"\t\t\t      data: " + ds.toString() + ",\n" +
					"\t\t\t      emphasis: {\n" +
					"\t\t\t        itemStyle: {\n" +
					"\t\t\t          shadowBlur: 10,\n" +
					"\t\t\t          shadowOffsetX: 0,\n" +
					"\t\t\t          shadowColor: 'rgba(0, 0, 0, 0.5)'\n" +
					"\t\t\t        }\n" +
					"\t\t\t      }\n" +
					"\t\t\t    }\n" +
					"\t\t\t  ]\n" +
					"\t\t\t}";
			chartJson = new JSONObject(option);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return  chartJson;
	}

	/**
	 * Reads the same two rows as the pie builder, names in row 0 and values in row 1, and pairs
	 * them by index the same way.
	 */
	public final JSONObject buildFunnelChartOption() {
		JSONObject chartJson = new JSONObject();
		try {
			JSONObject funnelJsonObject = new JSONObject(chartData.json);
			JSONArray dataset = funnelJsonObject.has("cols") ? funnelJsonObject.getJSONArray("cols") : null;
			JSONArray nameJsonArray = (dataset != null && dataset.length() > 0) ? dataset.getJSONArray(0) : null;
			//移除第一个元素
			nameJsonArray.remove(0);

			JSONArray valueJsonArray = dataset.getJSONArray(1);
			//移除第一个元素
			valueJsonArray.remove(0);

			JSONArray ds = new JSONArray();
			for (int i = 0; i < nameJsonArray.length(); i++) {
				JSONObject  seriesJsonObject  = new JSONObject();
				seriesJsonObject.put("value", valueJsonArray.get(i));
				seriesJsonObject.put("name", nameJsonArray.get(i));

				ds.put(seriesJsonObject);
			}

			String title = chartData.title;
			if (funnelJsonObject.has("showTitle") && !funnelJsonObject.getBoolean("showTitle")) {
				title = "";
			}
			String unit = funnelJsonObject.has("unit") ? funnelJsonObject.getString("unit") : "";
			if (!TextUtils.isEmpty(unit)) {
				unit = " " + unit;
			}

			// The legend reuses the trimmed name row, and the fixed min 0 and max 100 map values
			// onto funnel widths from 0% to 100%.
			String option = "{\n" +
					"\t\t\t  title: {\n" +
					"\t\t\t    text: " + JSONObject.quote(title) + "\n" +
					"\t\t\t  },\n" +
					"\t\t\t  tooltip: {\n" +
					"\t\t\t    trigger: 'item',\n" +
					"\t\t\t    formatter: '{b}: {c}'\n" +
					"\t\t\t  },\n" +
					"\t\t\t  legend: {\n" +
					"\t\t\t    data: " + nameJsonArray.toString() + "\n" +
					"\t\t\t  },\n" +
					"\t\t\t  series: [\n" +
					"\t\t\t    {\n" +
					"\t\t\t      type: 'funnel',\n" +
					"\t\t\t      left: '10%',\n" +
					"\t\t\t      top: 60,\n" +
					"\t\t\t      bottom: 60,\n" +
					"\t\t\t      width: '80%',\n" +
					"\t\t\t      min: 0,\n" +
					"\t\t\t      max: 100,\n" +
					"\t\t\t      minSize: '0%',\n" +
					"\t\t\t      maxSize: '100%',\n" +
					"\t\t\t      sort: 'descending',\n" +
					"\t\t\t      gap: 2,\n" +
					"\t\t\t      label: {\n" +
					"\t\t\t        show: true,\n" +
					"\t\t\t        position: 'inside'\n" +
					"\t\t\t      },\n" +
					"\t\t\t      labelLine: {\n" +
					"\t\t\t        length: 10,\n" +
					"\t\t\t        lineStyle: {\n" +
					"\t\t\t          width: 1,\n" +
					"\t\t\t          type: 'solid'\n" +
					"\t\t\t        }\n" +
					"\t\t\t      },\n" +
					"\t\t\t      itemStyle: {\n" +
					"\t\t\t        borderColor: '#fff',\n" +
					"\t\t\t        borderWidth: 1\n" +
					"\t\t\t      },\n" +
					"\t\t\t      emphasis: {\n" +
					"\t\t\t        label: {\n" +
					"\t\t\t          fontSize: 20\n" +
					"\t\t\t        }\n" +
					"\t\t\t      },\n" +
					"\t\t\t      data: " + ds.toString() + "\n" +
					"\t\t\t    }\n" +
					"\t\t\t  ]\n" +
					"\t\t\t}";
			chartJson = new JSONObject(option);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return  chartJson;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		//Esc键
		if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
			// Escape closes the viewer; every other key falls through to the default handling.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Skips all work once the activity is finishing or destroyed. Otherwise it saves the bitmap
	 * under a millisecond-timestamp name, shares a file of that same name from the external cache
	 * "image" folder, and shows a success or failure toast.
	 */
	public final void saveChartImage(Bitmap bitmap) {
		if (isFinishing() || isDestroyed()) {
			return;
		}
		try {
			String fileName = System.currentTimeMillis() + ".jpg";
			AppUtils.saveImage(this, bitmap, fileName);
			//分享
			File tempFile = new File(getExternalCacheDir(), "image");
			// The folder is created if missing so the File built next has an existing parent.
			if (!tempFile.exists()) {
				tempFile.mkdirs();
			}
			tempFile = new File(tempFile, fileName);
			AppUtils.shareImage(this, tempFile);

			showToast(R.string.save_image_success);
		} catch (Exception e) {
			e.printStackTrace();
			showToast(R.string.save_image_fail);
		} finally {
			// Recycles in every path, so the caller must not use the bitmap after this returns.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * Unlike saveChartImage there is no lifecycle check, toast or catch, and the bitmap is
	 * recycled right after saving.
	 */
	public final void saveScreenshot(Bitmap bitmap) {
		String fileName = System.currentTimeMillis() + ".jpg";
		AppUtils.saveImage(this, bitmap, fileName);
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * Returns false when the view has no size yet, for example before layout, or when capture
	 * throws.
	 */
	public static boolean captureView(ChartViewActivity context, WebView view) {
		boolean success = false;
		try {
			int width = view.getWidth();
			int height = view.getHeight();

			if (width <= 0 || height <= 0) {
				return false;
			}

			// From API 26 the pixels are copied from the window through PixelCopy, which completes
			// later on the main looper and passes the result to ChartCaptureListener.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// 创建bitmap
				Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

				// WebView在窗口中的位置
				int[] location = new int[2];
				view.getLocationInWindow(location);
				// PixelCopy reads from the whole window, so the rectangle is offset by the
				// WebView's position in it to copy only the chart area.
				Rect srcRect = new Rect(location[0], location[1],
						location[0] + width, location[1] + height);

				// 使用PixelCopy截图（异步）
				PixelCopy.request(context.getWindow(), srcRect, bitmap,
						new ChartCaptureListener(context, bitmap, 1),
						new Handler(context.getMainLooper()));

				// Here true means only that the copy request was queued, not that an image was
				// saved.
				success = true;
			} else {
				// Android O以下直接绘制到Canvas
				Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(bitmap);

				view.draw(canvas);
				context.saveScreenshot(bitmap);

				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}
}
