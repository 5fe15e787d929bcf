// Stand-in for the refresh layout library's refresh state, under the shortened name the app uses.
package refresh;

public enum RefreshPhase {
    NONE,
    REFRESHING
}
