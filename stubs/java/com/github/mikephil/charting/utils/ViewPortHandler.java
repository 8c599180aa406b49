/** Small replacement of MPAndroidChart for this project: passed to value formatters, carries nothing. */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
