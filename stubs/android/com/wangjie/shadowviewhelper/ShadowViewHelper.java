package com.wangjie.shadowviewhelper;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Stand-in for the ShadowViewHelper library (not served by any registry): draws a plain shadow edge under a view
 * by giving it a background with a stroke of the shadow colour and padding of the shadow radius.
 */
public class ShadowViewHelper {

    private final ShadowProperty property;

    private ShadowViewHelper(ShadowProperty property, View view) {
        this.property = property;
        GradientDrawable shadow = new GradientDrawable();
        shadow.setColor(0xffffffff);
        shadow.setStroke(Math.max(1, property.shadowRadius), property.shadowColor);
        view.setBackground(shadow);
        view.setPadding(property.shadowRadius, property.shadowRadius, property.shadowRadius,
                property.shadowRadius + property.shadowDy);
    }

    public static ShadowViewHelper bindShadowHelper(ShadowProperty property, View view) {
        return new ShadowViewHelper(property, view);
    }
}
