/*
 * Static helpers that forward to pager views. One asks a ViewGroup which child it draws at a given
 * drawing position. The other records a ViewPager2's styleable attribute data, with both default
 * style arguments set to zero.
 */
package androidx.tracing;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Every member is static. Being abstract, the class cannot be instantiated directly.
 */
public abstract class ViewPagerUtils {

    /**
     * @param index     The index of the child
     * @param viewPager The group whose drawing order is queried
     * @return The index by calling getChildDrawingOrder
     */
    public static int getChildDrawingOrder(int index, ViewGroup viewPager) {
        // index is a drawing position; the result is the index of the child drawn at that
        // position, so the two can differ when a custom order is set.
        return viewPager.getChildDrawingOrder(index);
    }

    /** Saves the attribute data of a styleable on the pager, without default style attribute or resource. */
    public static void saveAttributeDataForStyleable(ViewPager2 viewPager, Context context,
                         int[] attrsId, AttributeSet attrs,
                         TypedArray styledAttrs) {
        // The zeros leave both the default style attribute and default style resource unset.
        viewPager.saveAttributeDataForStyleable(context, attrsId, attrs, styledAttrs, 0, 0);
    }
}
