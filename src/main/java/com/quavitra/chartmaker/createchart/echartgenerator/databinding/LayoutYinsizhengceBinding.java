/*
 * A ViewBinding with no view fields, and whose getRoot method returns null.
 */
package com.quavitra.chartmaker.createchart.echartgenerator.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class LayoutYinsizhengceBinding implements ViewBinding {



    @Override
    public final View getRoot() {
        return null;
    }
}
