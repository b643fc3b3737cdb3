/*
 * Turns sensor readings into the fixed-interval summaries the local data cache stores, and back
 * again. createOriginData turns server datapoints into origin readings.
 * transformOriginDataListToSummaryDataList folds those readings into per-interval counts and
 * totals, after first filling each touched cache block with empty summaries. createDataString
 * writes a summary as a DB row string, and createStatusOriginDataAbs reads such a row back into
 * one mean reading. Only the temperature/humidity and gas siren types are handled; the factory
 * methods throw IllegalArgumentException for any other type.
 */
package com.espressif.iot.model.data;

import com.espressif.iot.model.status.EspStatusDataAbs;
import com.espressif.iot.model.status.EspStatusGasSiren;
import com.espressif.iot.model.status.EspStatusGasSirenSummary;
import com.espressif.iot.model.status.EspStatusGasSirenSummaryAbs;
import com.espressif.iot.model.status.EspStatusOriginDataAbs;
import com.espressif.iot.model.status.EspStatusSummaryDataAbs;
import com.espressif.iot.model.status.EspStatusTemHum;
import com.espressif.iot.model.status.EspStatusTemHumSummary;
import com.espressif.iot.model.status.EspStatusTemHumSummaryAbs;
import com.espressif.iot.model.status.cache.EspStatusGenericCache;
import com.espressif.iot.model.type.EspTypeEnum;
import com.espressif.iot.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Conversions of the sensor devices' data: server datapoints to origin data, origin data to the
 * summaries of one diagram interval (6 minutes) that the local cache keeps, and summaries to and
 * from the text of a DataDB row ("xCount,xTotal[,yCount,yTotal]").
 */
public abstract class EspDataAbs
{
    /**
     * @param datapoint {"at": seconds since the epoch, "x": .., "y": ..}
     */
    public static EspStatusOriginDataAbs createOriginData(JSONObject datapoint, EspTypeEnum type)
        throws JSONException
    {
        // Server time is in seconds and the cache works in milliseconds, so "at": 60 becomes
        // 60000.
        long at = datapoint.getLong("at") * 1000;
        switch (type)
        {
            case TEMPERATURE:
                EspStatusTemHum temHum = new EspStatusTemHum();
                temHum.setAt(at);
                temHum.setX(datapoint.getDouble("x"));
                temHum.setY(datapoint.getDouble("y"));
                return temHum;
            case GAS_SIREN:
                EspStatusGasSiren gasSiren = new EspStatusGasSiren();
                gasSiren.setAt(at);
                gasSiren.setX(datapoint.getDouble("x"));
                return gasSiren;
            default:
                throw new IllegalArgumentException("no data of type " + type);
        }
    }
    
    /**
     * Returns a blank summary of the concrete class that matches type, stamped with at; the
     * accumulation step later casts to exactly these classes.
     */
    private static EspStatusSummaryDataAbs createSummary(EspTypeEnum type, long at)
    {
        switch (type)
        {
            case TEMPERATURE:
                EspStatusTemHumSummary temHum = new EspStatusTemHumSummary();
                temHum.setAt(at);
                return temHum;
            case GAS_SIREN:
                EspStatusGasSirenSummary gasSiren = new EspStatusGasSirenSummary();
                gasSiren.setAt(at);
                return gasSiren;
            default:
                throw new IllegalArgumentException("no data of type " + type);
        }
    }
    
    /**
     * One summary for each interval of every cache block (UTC day) holding data, stamped with the
     * interval's start, in time order; the intervals without data are count-0 dummies
     */
    public static List<EspStatusSummaryDataAbs> transformOriginDataListToSummaryDataList(
        List<EspStatusOriginDataAbs> originDataList, EspTypeEnum type)
    {
        long interval = EspStatusGenericCache.getTimeStampDiagramInterval();
        // A TreeMap keyed by interval start keeps the output in time order, and lets readings from
        // one interval land on the same summary.
        Map<Long, EspStatusSummaryDataAbs> summaryMap = new TreeMap<Long, EspStatusSummaryDataAbs>();
        for (EspStatusOriginDataAbs originData : originDataList)
        {
            // Floors the time to the start of its interval, and floorMod keeps this right for
            // negative times. With a 360000 ms interval, 1000000 becomes 1000000 - 280000 =
            // 720000.
            long at = originData.getAt() - Math.floorMod(originData.getAt(), interval);
            long block = TimeUtil.getUTCDayFloor(at);
            // The first reading in a block fills that whole block with dummies. Every interval of
            // the block then appears in the output even if it holds no data, and later readings in
            // the block find their slot already present.
            if (!summaryMap.containsKey(block))
            {
                for (EspStatusSummaryDataAbs dummy : createDummySummaryDataList(type, block, block
                    + EspStatusGenericCache.getTimeStampLocalCacheInterval()))
                {
                    summaryMap.put(dummy.getAt(), dummy);
                }
            }
            // This lookup finds a dummy only while the block start and the interval start lie on
            // the same grid of interval steps and the block span covers at; otherwise summary is
            // null.
            EspStatusSummaryDataAbs summary = summaryMap.get(at);
            // The branch follows the summary class and casts the reading to match, so every
            // reading must be of the kind named by type. For example, two readings in one interval
            // with x 20 and x 24 leave xCount 2 and xTotal 44.
            if (summary instanceof EspStatusTemHumSummary)
            {
                EspStatusTemHumSummary temHum = (EspStatusTemHumSummary)summary;
                temHum.setXCount(temHum.getXCount() + 1);
                temHum.setXTotal(temHum.getXTotal() + ((EspStatusTemHum)originData).getX());
                temHum.setYCount(temHum.getYCount() + 1);
                temHum.setYTotal(temHum.getYTotal() + ((EspStatusTemHum)originData).getY());
            }
            else
            {
                EspStatusGasSirenSummary gasSiren = (EspStatusGasSirenSummary)summary;
                gasSiren.setXCount(gasSiren.getXCount() + 1);
                gasSiren.setXTotal(gasSiren.getXTotal() + ((EspStatusGasSiren)originData).getX());
            }
        }
        return new ArrayList<EspStatusSummaryDataAbs>(summaryMap.values());
    }
    
    /** Empty summaries (count 0) for every interval of [start, end) */
    public static List<EspStatusSummaryDataAbs> createDummySummaryDataList(EspTypeEnum type, long start, long end)
    {
        List<EspStatusSummaryDataAbs> dummyList = new ArrayList<EspStatusSummaryDataAbs>();
        // Steps one diagram interval at a time from start and stops before end; start >= end gives
        // an empty list. With interval 360000, start 0 and end 1080000, the stamps are 0, 360000
        // and 720000.
        for (long at = start; at < end; at += EspStatusGenericCache.getTimeStampDiagramInterval())
        {
            dummyList.add(createSummary(type, at));
        }
        return dummyList;
    }
    
    /** The text of a summary in a DataDB row */
    public static String createDataString(EspStatusDataAbs summary)
    {
        // A temperature/humidity summary writes four fields: counts 3 and 3 with totals 66.0 and
        // 150.0 give "3,66.0,3,150.0". Anything else is cast to the gas siren summary and writes
        // two fields.
        if (summary instanceof EspStatusTemHumSummaryAbs)
        {
            EspStatusTemHumSummaryAbs temHum = (EspStatusTemHumSummaryAbs)summary;
            return temHum.getXCount() + "," + temHum.getXTotal() + "," + temHum.getYCount() + "," + temHum.getYTotal();
        }
        EspStatusGasSirenSummaryAbs gasSiren = (EspStatusGasSirenSummaryAbs)summary;
        return gasSiren.getXCount() + "," + gasSiren.getXTotal();
    }
    
    /**
     * @param data the text of a DataDB row
     * @return the mean reading of the interval, or null when it holds no data (a dummy)
     */
    public static EspStatusOriginDataAbs createStatusOriginDataAbs(String data, long at, EspTypeEnum type)
    {
        // With TEMPERATURE, "3,66.0,3,150.0" gives x 22.0 and y 50.0. For a gas siren, "2,5.0"
        // gives x 2.5.
        String[] values = data.split(",");
        int xCount = Integer.parseInt(values[0]);
        // A zero x count marks a dummy row, and returning here comes before any division.
        if (xCount == 0)
        {
            return null;
        }
        double x = Double.parseDouble(values[1]) / xCount;
        // Any type other than TEMPERATURE is read as a two-field gas siren row.
        if (type == EspTypeEnum.TEMPERATURE)
        {
            EspStatusTemHum temHum = new EspStatusTemHum();
            temHum.setAt(at);
            temHum.setX(x);
            // y is divided by its own count in field 2, so a temperature row must carry all four
            // fields or the indexing fails.
            temHum.setY(Double.parseDouble(values[3]) / Integer.parseInt(values[2]));
            return temHum;
        }
        EspStatusGasSiren gasSiren = new EspStatusGasSiren();
        gasSiren.setAt(at);
        gasSiren.setX(x);
        return gasSiren;
    }
}
