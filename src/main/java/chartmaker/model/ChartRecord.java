/*
 * Adds the database key and the raw table JSON to a list row's fields.
 */
package chartmaker.model;

import model.ChartItem;

/**
 * A stored chart: the list row plus its id and the table JSON that the editor writes.
 */
public final class ChartRecord extends ChartItem {
    public String id;
    public String jsonData;
}
