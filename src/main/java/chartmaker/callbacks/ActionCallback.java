package chartmaker.callbacks;

/**
 * An action registered for a child view of a chart row, keyed by the view's id.
 */
public interface ActionCallback {
}
