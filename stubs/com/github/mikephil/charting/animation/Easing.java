/*
 * Stand-in for MPAndroidChart's Easing (see PieChart): the easing curve a chart animation uses.
 */
package com.github.mikephil.charting.animation;

public class Easing {
    public interface EasingFunction {
        float getInterpolation(float input);
    }

    /**
     * Only EaseInOutQuad is offered, while the library has many more curves.
     */
    public static final EasingFunction EaseInOutQuad = input -> input < 0.5f
            ? 2 * input * input : -1 + (4 - 2 * input) * input;
}
