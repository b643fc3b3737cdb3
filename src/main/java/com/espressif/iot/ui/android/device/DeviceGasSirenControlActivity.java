/*
 * Shows gas siren readings as a single line chart plus a text line with the newest reading. The
 * fetched status list from the parent chart activity is cast to gas siren statuses, and each
 * reading is converted from its X value to ppm for the Y axis. X labels appear on every tenth
 * point only.
 */
package com.espressif.iot.ui.android.device;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.espressif.iot.achartengine.LineChartData;
import com.espressif.iot.achartengine.MultipleChart;
import com.espressif.iot.achartengine.YValues;
import com.espressif.iot.model.device.EspDeviceGasSiren;
import com.espressif.iot.model.status.EspStatusGasSiren;
import com.espressif.iot.model.status.EspStatusOriginDataAbs;
import com.espressif.iot.util.DataTuil;
import com.espressif.iot.util.TimeUtil;
import com.elvinor.tianran.R;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.chart.PointStyle;

/**
 * Activity for displaying Esp gas siren device data
 */
public class DeviceGasSirenControlActivity extends DeviceChartViewDisplayActivity
{
    private EspDeviceGasSiren mDeviceSiren;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Relies on the parent having set mDevice before this cast; any device that is not a gas
        // siren fails here with a ClassCastException.
        mDeviceSiren = (EspDeviceGasSiren)mDevice;
    }

    @Override
    protected View getLineChartView()
    {
        List<EspStatusGasSiren> drawingList = new ArrayList<EspStatusGasSiren>();
        // Every entry of mDataGetStatusesResult must be a gas siren status or null, since each
        // entry is cast without a check.
        for (EspStatusOriginDataAbs statusGasSiren : mDataGetStatusesResult)
        {
            drawingList.add((EspStatusGasSiren)statusGasSiren);
        }
        return new MultipleChart(this).getSingleLineChartView(getString(R.string.siren_linechartview_title),
            getLineChartData(drawingList),
            mChartCacheStatus);
    }
    
    @Override
    protected String getNewestDataInfoStr()
    {
        // Formats the siren_data string with the time of the newest status and its X value
        // converted to ppm.
        String info =
            getString(R.string.siren_data,
                TimeUtil.getDateStr(mDeviceSiren.getStatusGasSiren().getAt(), null),
                DataTuil.VToPpm(mDeviceSiren.getStatusGasSiren().getX()));
        return info;
    };
    
    private List<LineChartData> getLineChartData(List<EspStatusGasSiren> drawingList)
    {
        LineChartData lcd = new LineChartData();
        // set title
        lcd.setXTitle(getString(R.string.siren_linechartview_time));
        // set xValues
        String[] times = new String[drawingList.size()];
        for (int i = 0; i < drawingList.size(); i++)
        {
            // Only every tenth point is labelled, with the point index divided by 10. For example,
            // i = 0 gives "0:00", i = 10 gives "1:00" and i = 25 gives an empty label.
            if (i % 10 == 0)
            {
                // interval,10 one time
                times[i] = (i / 10) + ":00";
            }
            else
            {
                times[i] = "";
            }
        }
        // set YValues
        double[] LYValues = new double[drawingList.size()];
        for (int i = 0; i < drawingList.size(); i++)
        {
            EspStatusGasSiren esgs = drawingList.get(i);
            if (null == esgs)
            {
                // A missing status becomes Double.MAX_VALUE instead of a reading, so the array
                // length still matches the labels.
                LYValues[i] = Double.MAX_VALUE;
            }
            else
            {
                LYValues[i] = DataTuil.VToPpm(esgs.getX());
            }
        }
        // left YValues
        YValues lyv =
            new YValues(getString(R.string.siren_linecahrtview_concentration),
                Color.RED,
                PointStyle.POINT,
                LYValues);
        lcd.setXValues(times);
        lcd.setLeftYValues(lyv);
        List<LineChartData> datas = new ArrayList<LineChartData>();
        datas.add(lcd);

        return datas;
    }
}
