/*
 * Stand-in for MPAndroidChart's Description (see PieChart): the chart's description label, which
 * the app only switches off. The stand-in chart draws no description.
 */
package com.github.mikephil.charting.components;

public class Description {
    public void setEnabled(boolean enabled) {
    }
}
