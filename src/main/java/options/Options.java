package options;

/**
 * Options held by com.bumptech.glide.CloneableOptions; it has no members of its own.
 */
public final class Options {
}
