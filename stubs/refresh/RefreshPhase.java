// Stand-in for the refresh layout library's refresh state.
package refresh;

/**
 * The library's state has many more phases, such as pull, release and loading.
 */
public enum RefreshPhase {
    NONE,
    REFRESHING
}
