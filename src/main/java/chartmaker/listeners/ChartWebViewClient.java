/*
 * Pushes the chart into the WebView once its page has loaded, choosing the option builder on the
 * chart view screen that matches the chart type.
 */
package chartmaker.listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavitra.chartmaker.createchart.echartgenerator.ChartViewActivity;

public final class ChartWebViewClient extends WebViewClient {
    public final ChartViewActivity activity;

    public ChartWebViewClient(ChartViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Any exception, such as a null chartData, is printed and leaves the page as loaded.
        try {
            String script;
            // Types are compared ignoring case, so BAR matches bar; a type other than line, bar,
            // pie or funnel injects nothing.
            if ("line".equalsIgnoreCase(activity.chartData.type)) {
                // The option's toString text goes inside a javascript: URL that calls setOption,
                // so setOption must already be defined in the page when it finishes loading.
                script = "javascript:setOption(" + activity.buildLineChartOption().toString() + ");";
                activity.webView.loadUrl(script);
            } else if ("bar".equalsIgnoreCase(activity.chartData.type)) {
                script = "javascript:setOption(" + activity.buildBarChartOption().toString() + ");";
                activity.webView.loadUrl(script);
            } else if ("pie".equalsIgnoreCase(activity.chartData.type)) {
                script = "javascript:setOption(" + activity.buildPieChartOption().toString() + ");";
                activity.webView.loadUrl(script);
            } else if ("funnel".equalsIgnoreCase(activity.chartData.type)) {
                script = "javascript:setOption(" + activity.buildFunnelChartOption().toString() + ");";
                activity.webView.loadUrl(script);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
