// Stand-in for the chart library (not served by a reachable registry): only the members this
// app calls; it keeps what it is given and draws nothing.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    public enum Mode { CUBIC_BEZIER }

    private float lineWidth;
    private int circleColor;
    private float circleRadius;
    private int circleHoleColor;
    private boolean dashedLine = true;
    private boolean drawValues;
    /**
     * Null until set; the library starts in LINEAR mode.
     */
    private Mode mode;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public int getColor() {
        return getColor(0);
    }

    public void setColor(int color) {
        List<Integer> colors = new ArrayList<>();
        colors.add(color);
        setColors(colors);
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * Stored as given, while the library converts the width from dp to pixels.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public int getCircleHoleColor() {
        return circleHoleColor;
    }

    public void setCircleHoleColor(int color) {
        circleHoleColor = color;
    }

    public void disableDashedLine() {
        dashedLine = false;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }
}
