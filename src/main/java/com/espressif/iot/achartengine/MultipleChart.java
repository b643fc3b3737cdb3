/*
 * Draws a line chart as a custom Android View. getSingleLineChartView wraps the context, title and
 * series list into a LineChartView, which measures itself at a fixed height and paints everything
 * in onDraw. onDraw first scans every series for the y range. It then draws the title, the axes
 * and five y labels. If there is any data, it also draws the x labels and x title from the first
 * data and one polyline for each data's left series. The view keeps the list it was given rather
 * than a copy.
 */
package com.espressif.iot.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * Builds chart views that draw themselves on a Canvas.
 */
public class MultipleChart
{
    private final Context mContext;
    
    public MultipleChart(Context context)
    {
        mContext = context;
    }
    
    /**
     * A line chart of the given data on one pair of axes: the title on top, each data's left series
     * as points joined by lines (a missing sample breaks the line), the x labels of the first data
     * and its x title below.
     */
    public View getSingleLineChartView(String title, List<LineChartData> datas, ChartCacheStatus chartCacheStatus)
    {
        return new LineChartView(mContext, title, datas);
    }
    
    /**
     * The only mutable state is the one Paint, and each drawing step sets its colour and alignment
     * before using it.
     */
    private static class LineChartView extends View
    {
        private final String mTitle;
        
        private final List<LineChartData> mDatas;
        
        /**
         * This is pixels per dp, so every fixed size below scales with screen density; for
         * example, on a density-2 screen the 12 dp text is 24 px.
         */
        private final float mDp;
        
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        
        LineChartView(Context context, String title, List<LineChartData> datas)
        {
            super(context);
            mTitle = title;
            mDatas = datas;
            mDp = context.getResources().getDisplayMetrics().density;
            mPaint.setTextSize(12 * mDp);
        }
        
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
        {
            // The view takes whatever width the parent allows but always 320 dp of height, so the
            // plot area is that height less 48 dp above and 48 dp below.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int)(320 * mDp));
        }
        
        /**
         * A sample counts only when it is neither the Double.MAX_VALUE missing marker nor NaN.
         * Both kinds break the line and stay out of the y range.
         */
        private static boolean isValue(double value)
        {
            return value != Double.MAX_VALUE && !Double.isNaN(value);
        }
        
        @Override
        protected void onDraw(Canvas canvas)
        {
            // These are the plot insets: 56 dp on the left for the right-aligned y labels, 48 dp
            // above for the title and series titles, and 48 dp below for the x labels and x title.
            float left = 56 * mDp, top = 48 * mDp, right = getWidth() - 16 * mDp, bottom = getHeight() - 48 * mDp;
            // the y range: from 0 (or the smallest value below it) to the largest value
            double min = 0, max = 0;
            for (LineChartData data : mDatas)
            {
                for (double value : data.mLeftYValues.mValues)
                {
                    if (isValue(value))
                    {
                        min = Math.min(min, value);
                        max = Math.max(max, value);
                    }
                }
            }
            // Since min starts at 0 and max at 0, they are equal only when every valid value is 0
            // or there is none, and that would divide by zero in the y mapping. For example, only
            // zeros gives a range of 0 to 1.
            if (max <= min)
            {
                max = min + 1;
            }
            mPaint.setColor(Color.BLACK);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mTitle, getWidth() / 2f, 20 * mDp, mPaint);
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(left, top, left, bottom, mPaint);
            canvas.drawLine(left, bottom, right, bottom, mPaint);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            // The labels sit at 0, 1/4, 1/2, 3/4 and the whole range, rounded to whole numbers;
            // min 0 and max 10 gives 0, 3, 5, 8, 10. The 4 dp shift roughly centres each label on
            // its level.
            for (int i = 0; i <= 4; i++)
            {
                float y = bottom - (bottom - top) * i / 4;
                canvas.drawText(String.valueOf(Math.round(min + (max - min) * i / 4)), left - 4 * mDp, y + 4 * mDp, mPaint);
            }
            // With no data only the title, the axes and the labels 0 to 1 appear, because the x
            // axis needs the first data.
            if (mDatas.isEmpty())
            {
                return;
            }
            String[] xValues = mDatas.get(0).mXValues;
            // Sample i sits at left + step * i, and every series uses this same step index for
            // index. A single x value gives a step over a divisor of 1 and sits at the left axis.
            float step = (right - left) / Math.max(1, xValues.length - 1);
            mPaint.setTextAlign(Paint.Align.CENTER);
            // This holds the right edge, plus a 4 dp gap, of the last label drawn; starting at 0
            // means only the view's left edge can hold back the first label.
            float labelEnd = 0;
            for (int i = 0; i < xValues.length; i++)
            {
                // a label that would overlap the one before is left out
                float width = mPaint.measureText(xValues[i]);
                // Empty labels are skipped and leave labelEnd alone. For example, with a 20 dp
                // step and 30 dp labels, label 0 ends 19 dp past its centre, label 1 starts only 5
                // dp past it and is dropped, and label 2 is drawn, so every other label shows.
                if (!xValues[i].isEmpty() && left + step * i - width / 2 > labelEnd)
                {
                    canvas.drawText(xValues[i], left + step * i, bottom + 16 * mDp, mPaint);
                    labelEnd = left + step * i + width / 2 + 4 * mDp;
                }
            }
            mPaint.setColor(Color.BLACK);
            canvas.drawText(mDatas.get(0).mXTitle, (left + right) / 2, bottom + 36 * mDp, mPaint);
            mPaint.setTextAlign(Paint.Align.LEFT);
            // Every series title is drawn at the same spot above the plot in its own colour, so
            // with several data the later titles paint over the earlier ones.
            for (LineChartData data : mDatas)
            {
                YValues yValues = data.mLeftYValues;
                mPaint.setColor(yValues.mColor);
                canvas.drawText(yValues.mTitle, left, top - 12 * mDp, mPaint);
                // lastX and lastY hold the previous valid point. hasLast is false at the start and
                // after a gap, so the next point begins a new segment.
                float lastX = 0, lastY = 0;
                boolean hasLast = false;
                for (int i = 0; i < yValues.mValues.length; i++)
                {
                    if (!isValue(yValues.mValues[i]))
                    {
                        hasLast = false;
                        continue;
                    }
                    float x = left + step * i;
                    // This maps [min, max] linearly onto [bottom, top]; with min 0, max 10 and a
                    // plot 200 px high, a value of 5 lands 100 px above the bottom.
                    float y = (float)(bottom - (bottom - top) * (yValues.mValues[i] - min) / (max - min));
                    // PointStyle.POINT: a dot at each sample
                    canvas.drawCircle(x, y, 2 * mDp, mPaint);
                    if (hasLast)
                    {
                        canvas.drawLine(lastX, lastY, x, y, mPaint);
                    }
                    lastX = x;
                    lastY = y;
                    hasLast = true;
                }
            }
        }
    }
}
