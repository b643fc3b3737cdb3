/*
 * Plain holder with package-visible fields that code in this package reads directly; the setters
 * store the given references as they are.
 */
package com.espressif.iot.achartengine;

/**
 * The data of one line chart: the x axis title, a label for each x position (empty for none) and
 * the series on the left y axis.
 */
public class LineChartData
{
    String mXTitle;
    
    String[] mXValues;
    
    YValues mLeftYValues;
    
    public void setXTitle(String xTitle)
    {
        mXTitle = xTitle;
    }
    
    public void setXValues(String[] xValues)
    {
        mXValues = xValues;
    }
    
    public void setLeftYValues(YValues leftYValues)
    {
        mLeftYValues = leftYValues;
    }
}
