package org.achartengine.chart;

/**
 * Stand-in for AChartEngine's PointStyle (the AChartEngine jar is served by no registry): the one
 * style the app names. com.espressif.iot.achartengine draws the charts itself.
 */
public enum PointStyle
{
    /**
     * AChartEngine's PointStyle also has X, CIRCLE, TRIANGLE, SQUARE and DIAMOND.
     */
    POINT
}
