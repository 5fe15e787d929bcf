package com.bumptech.glide;

import options.Options;

public final class a_2 implements Cloneable{
    public Options a;


    @Override
    public final a_2 clone() {
        // The copy is shallow, so the clone shares the same Options object in a.
        try {
            return  (a_2) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen, because the class implements Cloneable. It is wrapped so clone
            // needs no checked exception.
            throw new RuntimeException(e);
        }
    }

}
