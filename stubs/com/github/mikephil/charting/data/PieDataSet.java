/*
 * Stand-in for MPAndroidChart's PieDataSet (see PieChart): the slices with their colours and the
 * space between them. The stand-in chart writes each value beside its label, in the entry label
 * style, so the value styling the app sets changes nothing.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    /**
     * Only OUTSIDE_SLICE exists here, while the library also has INSIDE_SLICE.
     */
    public enum ValuePosition {OUTSIDE_SLICE}

    private final List<PieEntry> entries;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace;

    public PieDataSet(List<PieEntry> entries, String label) {
        // The label is dropped, while the library keeps it as the set's label.
        this.entries = entries;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSliceSpace(float degrees) {
        sliceSpace = degrees;
    }

    public void setValueTextSize(float size) {
    }

    /** The stand-in chart does not lift a touched slice out. */
    public void setSelectionShift(float shift) {
    }

    public void setXValuePosition(ValuePosition position) {
    }

    public void setYValuePosition(ValuePosition position) {
    }
}
