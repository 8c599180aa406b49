/** Small replacement of MPAndroidChart for this project: the slices' values, colours and value-label placement. */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {
    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    private final List<Entry> yVals;
    private int[] colors = {0xFF3B95DA};
    private float sliceSpace;
    private float valueLinePart1OffsetPercentage = 75f;
    private float valueLinePart1Length = 0.3f;
    private float valueLinePart2Length = 0.4f;
    private int valueLineColor = 0xFF000000;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;

    /** The label would only name the set in a legend, which is not drawn. */
    public PieDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    /** Colours, used in turn per slice. */
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    /** Gap between slices in dp. */
    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /** Slices are not highlighted by taps here, so the shift is not used. */
    public void setSelectionShift(float shift) {
    }

    /** Where the value line starts, in percent of the radius. */
    public void setValueLinePart1OffsetPercentage(float percentage) {
        valueLinePart1OffsetPercentage = percentage;
    }

    public float getValueLinePart1OffsetPercentage() {
        return valueLinePart1OffsetPercentage;
    }

    /** Outward part of the value line, as a share of the radius. */
    public void setValueLinePart1Length(float length) {
        valueLinePart1Length = length;
    }

    public float getValueLinePart1Length() {
        return valueLinePart1Length;
    }

    /** Horizontal part of the value line, as a share of the radius. */
    public void setValueLinePart2Length(float length) {
        valueLinePart2Length = length;
    }

    public float getValueLinePart2Length() {
        return valueLinePart2Length;
    }

    public void setValueLineColor(int color) {
        valueLineColor = color;
    }

    public int getValueLineColor() {
        return valueLineColor;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }

    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }
}
