/*
 * Mutable list-row fields that ChartRecord extends with an id and JSON.
 */
package model;

/**
 * One row of the chart list: its title, chart type and creation time in seconds.
 */
public class ChartItem {
    public String title;
    public String type;
    public long createTime;
}
