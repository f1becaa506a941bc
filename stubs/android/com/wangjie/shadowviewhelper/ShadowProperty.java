package com.wangjie.shadowviewhelper;

/** Stand-in for the ShadowViewHelper library (not served by any registry): the shadow's colour, radius and offset. */
public class ShadowProperty {

    int shadowColor;
    int shadowRadius;
    int shadowDy;

    public ShadowProperty setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

    public ShadowProperty setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        return this;
    }

    public ShadowProperty setShadowDy(int shadowDy) {
        this.shadowDy = shadowDy;
        return this;
    }
}
