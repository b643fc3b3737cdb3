/*
 * Plain JUnit checks, without Robolectric, of the device layer's fixed rules. EspTypeDevice maps
 * between type strings, serials and enum values. BSSIDUtil turns a device's SoftAP address back
 * into its station address and names a device from it, and TimeUtil floors times to UTC days and
 * formats them. EspDataAbs averages data points into six-minute summaries covering a whole day and
 * turns a summary's data string back into a status.
 */
package com.espressif.iot.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.espressif.iot.model.data.EspDataAbs;
import com.espressif.iot.model.status.EspStatusGasSiren;
import com.espressif.iot.model.status.EspStatusOriginDataAbs;
import com.espressif.iot.model.status.EspStatusSummaryDataAbs;
import com.espressif.iot.model.status.EspStatusTemHum;
import com.espressif.iot.model.type.EspTypeDevice;
import com.espressif.iot.model.type.EspTypeEnum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class DeviceLayerRulesTest
{
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    
    /**
     * One summary slot in milliseconds, 360,000, so a day holds 1440 / 6 = 240 slots.
     */
    private static final long SLOT = 6 * 60 * 1000L;
    
    @Test
    public void typesMapBetweenStringSerialAndEnum()
    {
        EspTypeDevice type = new EspTypeDevice();
        type.setTypeByString("Humidity");
        // "Humidity" maps to the TEMPERATURE enum, so different strings can share one enum value.
        assertEquals(EspTypeEnum.TEMPERATURE, type.getTypeEnum());
        assertEquals(12335, type.getTypeSerial());
        type.setTypeBySerial(3835);
        assertEquals("GasSiren", type.getTypeString());
        type.setTypeByEnum(EspTypeEnum.GENERIC);
        assertEquals("Generic", type.getTypeString());
        try
        {
            type.setTypeByString("Humiture");
            // Reached only if the unknown string is accepted.
            throw new AssertionError("an unknown type string must throw");
        }
        catch (RuntimeException expected)
        {
            // The failed call leaves the earlier type, Generic, unchanged.
            assertEquals("Generic", type.getTypeString());
        }
    }
    
    @Test
    public void bssidRules()
    {
        // the SoftAP address sets bit 0x02 of the first octet
        assertEquals("18:fe:34:a1:b2:c3", BSSIDUtil.restoreStaBSSID("1a:fe:34:a1:b2:c3"));
        // Clearing bit 0x02 of the first octet: 0x1a becomes 0x18 and 0x5e becomes 0x5c, while an
        // address that already has the bit clear comes back unchanged.
        assertEquals("18:fe:34:a1:b2:c3", BSSIDUtil.restoreStaBSSID("18:fe:34:a1:b2:c3"));
        assertEquals("5c:cf:7f:00:00:01", BSSIDUtil.restoreStaBSSID("5e:cf:7f:00:00:01"));
        // The first two characters, that is the first octet, are not compared, and case is
        // ignored; a null address gives false.
        assertTrue(BSSIDUtil.isEqualIgnore2chars("1a:fe:34:a1:b2:c3", "18:FE:34:A1:B2:C3"));
        assertFalse(BSSIDUtil.isEqualIgnore2chars("1a:fe:34:a1:b2:c3", "18:fe:34:a1:b2:c4"));
        assertFalse(BSSIDUtil.isEqualIgnore2chars(null, "18:fe:34:a1:b2:c3"));
        // The name is "ESP_" plus the last three octets in upper case, without colons.
        assertEquals("ESP_A1B2C3", BSSIDUtil.genDeviceNameByBSSID("18:fe:34:a1:b2:c3"));
    }
    
    @Test
    public void timeRanges()
    {
        // The floor rounds down to a whole UTC day, so 3 * DAY + DAY - 1 becomes 3 * DAY, and -1
        // becomes -DAY, not 0.
        assertEquals(3 * DAY, TimeUtil.getUTCDayFloor(3 * DAY + DAY - 1));
        assertEquals(3 * DAY, TimeUtil.getUTCDayFloor(3 * DAY));
        assertEquals(-DAY, TimeUtil.getUTCDayFloor(-1));
        // months from 0, as DatePicker has them
        long start = TimeUtil.getLong(2026, Calendar.DECEMBER, 15);
        // A null pattern gives the form "yyyy-MM-dd HH:mm:ss".
        assertEquals("2026-12-15 00:00:00", TimeUtil.getDateStr(start, null));
        // Any time within the day, such as its midday, maps back to the start of that day.
        assertEquals(start, TimeUtil.getDayStartLong(start + DAY / 2));
        assertEquals(start, TimeUtil.getDayStartLong(start));
        assertEquals("2026-12-15T00:00:00", TimeUtil.getDateStr(start, "yyyy-MM-dd'T'HH:mm:ss"));
        // The origin time must come before the last time.
        assertTrue(TimeUtil.getOriginTime().compareTo(TimeUtil.getLastTime()) < 0);
    }
    
    @Test
    public void dataPointsGoIntoSixMinuteSummariesAndBack()
        throws Exception
    {
        List<EspStatusOriginDataAbs> points = new ArrayList<EspStatusOriginDataAbs>();
        // at is in seconds on the server
        for (String point : new String[]{"{at:86400,x:20,y:50}", "{at:86759,x:24,y:60}", "{at:86760,x:30,y:70}"})
        {
            // In seconds, 86400 and 86759 fall in the slot that starts at 86400, since the slot
            // covers 360 s through 86759, while 86760 starts the next slot.
            points.add(EspDataAbs.createOriginData(new JSONObject(point), EspTypeEnum.TEMPERATURE));
        }
        List<EspStatusSummaryDataAbs> summaries =
            EspDataAbs.transformOriginDataListToSummaryDataList(points, EspTypeEnum.TEMPERATURE);
        // the whole day: the intervals without data as dummies
        assertEquals(240, summaries.size());
        assertEquals(DAY, summaries.get(0).getAt());
        assertEquals(DAY + SLOT, summaries.get(1).getAt());
        String data = EspDataAbs.createDataString(summaries.get(0));
        EspStatusTemHum mean = (EspStatusTemHum)EspDataAbs.createStatusOriginDataAbs(data, DAY, EspTypeEnum.TEMPERATURE);
        // The first slot holds the mean of its two points: x is (20 + 24) / 2 = 22 and y is (50 +
        // 60) / 2 = 55.
        assertEquals(22.0, mean.getX(), 0);
        assertEquals(55.0, mean.getY(), 0);
        
        List<EspStatusSummaryDataAbs> dummies = EspDataAbs.createDummySummaryDataList(EspTypeEnum.GAS_SIREN, DAY, 2 * DAY);
        assertEquals(240, dummies.size());
        // Dummy summaries from DAY to 2 * DAY also make 240 slots, and the last one starts one
        // slot before 2 * DAY.
        assertEquals(2 * DAY - SLOT, dummies.get(239).getAt());
        // The data string of a dummy summary gives no status, only null.
        assertNull(EspDataAbs.createStatusOriginDataAbs(EspDataAbs.createDataString(dummies.get(0)), DAY,
            EspTypeEnum.GAS_SIREN));
        EspStatusGasSiren gas =
            (EspStatusGasSiren)EspDataAbs.createOriginData(new JSONObject("{at:1,x:700}"), EspTypeEnum.GAS_SIREN);
        // A server time of 1 s becomes 1000 ms.
        assertEquals(1000, gas.getAt());
        // the sensor's mV to ppm rises on through 600 mV
        assertTrue(DataTuil.VToPpm(0.599) < DataTuil.VToPpm(0.7) && DataTuil.VToPpm(0.7) < DataTuil.VToPpm(0.8));
    }
}
