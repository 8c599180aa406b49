/** Small replacement of MPAndroidChart's PieChart for this project: draws the slices, hole, centre text and value labels. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private PieData data;
    private String centerText;
    private boolean drawCenterText = true;
    private float centerTextSize = 12f;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    /** radii in percent of the pie radius */
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float rotationAngle = 270f;
    /** left, top, right, bottom in dp */
    private final float[] extraOffsets = new float[4];

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setCenterText(String text) {
        centerText = text;
    }

    public String getCenterText() {
        return centerText;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    /** In sp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    /** true: labels get each value as its percent of the total. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** Angle of the first slice's start, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    // Touch rotation, fling and tap highlighting are not supported by this replacement, so
    // their settings are accepted and not used.
    public void setRotationEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /** Only clearing (null) is used; there are no highlights to clear. */
    public void highlightValues(Object[] highs) {
        invalidate();
    }

    /** The description text is not drawn. */
    public void setDescription(String description) {
    }

    /** Not animated: the chart is simply redrawn. */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    private float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        List<Entry> entries = set.getYVals();
        float total = 0;
        for (Entry e : entries) total += e.getVal();
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float left = extraOffsets[0] * density, top = extraOffsets[1] * density;
        float w = getWidth() - left - extraOffsets[2] * density;
        float h = getHeight() - top - extraOffsets[3] * density;
        float cx = left + w / 2, cy = top + h / 2;
        // each slice's sweep, middle angle (radians) and "label value" text
        int n = total > 0 ? entries.size() : 0;
        float[] sweeps = new float[n];
        double[] mids = new double[n];
        String[] texts = new String[n];
        float angle = rotationAngle;
        for (int i = 0; i < n; i++) {
            sweeps[i] = entries.get(i).getVal() / total * 360f;
            mids[i] = Math.toRadians(angle + sweeps[i] / 2);
            angle += sweeps[i];
            texts[i] = label(entries.get(i), total);
        }
        paint.setTextSize(sp(data.getValueTextSize()));
        float r = outside ? fitRadius(set, mids, texts, w, h) : Math.min(w, h) / 2;
        if (r <= 0) return;
        RectF box = new RectF(cx - r, cy - r, cx + r, cy + r);

        paint.setStyle(Paint.Style.FILL);
        angle = rotationAngle;
        float gap = n > 1 ? (float) Math.toDegrees(set.getSliceSpace() * density / r) : 0;
        for (int i = 0; i < n; i++) {
            paint.setColor(set.getColor(i));
            canvas.drawArc(box, angle + gap / 2, Math.max(sweeps[i] - gap, 0), true, paint);
            angle += sweeps[i];
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, r * holeRadius / 100, paint);
        }
        if (drawCenterText && centerText != null) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(sp(centerTextSize));
            // shrunk, if need be, so that the line's box lies within the hole
            float fit = 2 * r * holeRadius / 100 / (float) Math.hypot(paint.measureText(centerText), paint.descent() - paint.ascent());
            if (drawHole && fit < 1) paint.setTextSize(paint.getTextSize() * fit);
            canvas.drawText(centerText, cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
        drawValues(canvas, set, mids, texts, outside, cx, cy, r);
    }

    /** "label value" of an entry: its x label and its formatted value (or percent of the total). */
    private String label(Entry e, float total) {
        ValueFormatter formatter = data.getValueFormatter();
        List<String> labels = data.getXVals();
        float value = usePercentValues ? e.getVal() / total * 100f : e.getVal();
        String text = formatter != null ? formatter.getFormattedValue(value, e, 0, viewPortHandler) : String.valueOf(value);
        if (e.getXIndex() >= 0 && e.getXIndex() < labels.size()) text = labels.get(e.getXIndex()) + " " + text;
        return text;
    }

    /** The largest radius at which every outside label, at the end of its value line, stays in the w x h box. */
    private float fitRadius(PieDataSet set, double[] mids, String[] texts, float w, float h) {
        float r = Math.min(w, h) / 2;
        float part1 = 1 + set.getValueLinePart1Length(), half = (paint.descent() - paint.ascent()) / 2;
        for (int i = 0; i < mids.length; i++) {
            float cos = Math.abs((float) Math.cos(mids[i])), sin = Math.abs((float) Math.sin(mids[i]));
            r = Math.min(r, (w / 2 - paint.measureText(texts[i])) / (part1 * cos + set.getValueLinePart2Length()));
            if (sin > 0) r = Math.min(r, (h / 2 - half) / (part1 * sin));
        }
        return r;
    }

    /** Each text at the middle of its slice, or at the end of a value line outside. */
    private void drawValues(Canvas canvas, PieDataSet set, double[] mids, String[] texts,
                            boolean outside, float cx, float cy, float r) {
        paint.setTextSize(sp(data.getValueTextSize()));
        paint.setStrokeWidth(density);
        for (int i = 0; i < mids.length; i++) {
            float cos = (float) Math.cos(mids[i]), sin = (float) Math.sin(mids[i]);
            float x, y;
            if (outside) {
                float r1 = r * set.getValueLinePart1OffsetPercentage() / 100;
                float r2 = r * (1 + set.getValueLinePart1Length());
                x = cx + r2 * cos;
                y = cy + r2 * sin;
                float x2 = x + (cos >= 0 ? 1 : -1) * r * set.getValueLinePart2Length();
                paint.setColor(set.getValueLineColor());
                canvas.drawLine(cx + r1 * cos, cy + r1 * sin, x, y, paint);
                canvas.drawLine(x, y, x2, y, paint);
                x = x2;
                paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            } else {
                float rm = r * (drawHole ? (1 + holeRadius / 100) / 2 : 0.6f);
                x = cx + rm * cos;
                y = cy + rm * sin;
                paint.setTextAlign(Paint.Align.CENTER);
            }
            paint.setColor(data.getValueTextColor());
            canvas.drawText(texts[i], x, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
