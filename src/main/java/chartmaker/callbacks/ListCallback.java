/*
 * One-method callback; an implementation reloads its list when onRefresh fires.
 */
package chartmaker.callbacks;

/**
 * Called by the refresh layout when a refresh starts.
 */
public interface ListCallback {
    void onRefresh();
}
