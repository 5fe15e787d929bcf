/*
 * Plain carrier filled by ChartStore.loadChart for the chart view.
 */
package model;

/**
 * What the chart view needs: chartName names the page under assets/charts, and json is the
 * stored table.
 */
public final class ChartData {
    public String chartName;
    public String json;
    public String title;
    public String type;
}
