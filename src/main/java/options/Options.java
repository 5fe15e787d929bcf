package options;

/**
 * Options held by com.bumptech.glide.a_2; it has no members of its own.
 */
public final class Options {
}
