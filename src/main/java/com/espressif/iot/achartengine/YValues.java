/*
 * Holds one chart series exactly as given: the values array is kept by reference, and the chart
 * view reads the package-private fields directly.
 */
package com.espressif.iot.achartengine;

import org.achartengine.chart.PointStyle;

/**
 * One series of y values: its title, colour, point style and values, Double.MAX_VALUE marking a
 * missing sample.
 */
public class YValues
{
    final String mTitle;
    
    final int mColor;
    
    final PointStyle mPointStyle;
    
    final double[] mValues;
    
    public YValues(String title, int color, PointStyle pointStyle, double[] values)
    {
        mTitle = title;
        mColor = color;
        mPointStyle = pointStyle;
        mValues = values;
    }
}
