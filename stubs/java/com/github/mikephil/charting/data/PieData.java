/** Small replacement of MPAndroidChart for this project: slice labels, their data set and value text style. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class PieData {
    private final List<String> xVals;
    private final PieDataSet dataSet;
    private ValueFormatter valueFormatter;
    private float valueTextSize = 13f;
    private int valueTextColor = 0xFF000000;

    /** xVals.get(entry.getXIndex()) is the label of an entry. */
    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** null: values are shown as plain numbers. */
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** In sp. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
