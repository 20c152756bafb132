/*
 * Stand-in for MPAndroidChart's PieData (see PieChart): the chart's one data set.
 */
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /** The stand-in chart writes each value beside its label, in the entry label style. */
    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }
}
