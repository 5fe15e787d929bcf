/*
 * Wraps an Options reference in a class whose clone returns its own type and throws no checked
 * exception.
 */
package com.bumptech.glide;

import options.Options;

public final class CloneableOptions implements Cloneable{
    /**
     * Assigning a new object to this field on a clone leaves the original's field unchanged.
     */
    public Options options;


    @Override
    public final CloneableOptions clone() {
        // The copy is shallow, so the clone shares the same Options object.
        try {
            return  (CloneableOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen, because the class implements Cloneable. It is wrapped so clone
            // needs no checked exception.
            throw new RuntimeException(e);
        }
    }

}
