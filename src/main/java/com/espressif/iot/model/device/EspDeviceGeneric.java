/*
 * Builds device objects in three ways: from values the caller holds, from the database rows of one
 * user, or from Wi-Fi scan results. The builders that read a type string share one switch: PLUG,
 * LIGHT, TEMPERATURE and GAS_SIREN each get their own subclass with a fresh, empty status object
 * attached, and any other type falls back to a plain EspDeviceGeneric. Database loads read the
 * device row through the IOTDBManager singleton and take ownership and the device key from a
 * separate per-user token lookup. Every list returned here is a CopyOnWriteArrayList, which is why
 * sort copies into an ArrayList before sorting. The URL and internet status methods throw at this
 * level, so only subclasses that override them support those calls.
 */
package com.espressif.iot.model.device;

import com.espressif.iot.constants.WIFI_ENUM;
import com.espressif.iot.db.device.model.TokenIsOwner;
import com.espressif.iot.db.greenrobot.daos.DeviceDB;
import com.espressif.iot.db.manager.IOTDBManager;
import com.espressif.iot.model.status.EspStatusDeviceLink;
import com.espressif.iot.model.status.EspStatusGasSiren;
import com.espressif.iot.model.status.EspStatusLight;
import com.espressif.iot.model.status.EspStatusPlug;
import com.espressif.iot.model.status.EspStatusTemHum;
import com.espressif.iot.model.type.EspTypeDevice;
import com.espressif.iot.model.type.EspTypeEnum;
import com.espressif.iot.net.lan.wifi.WifiScanResult;
import com.espressif.iot.util.BSSIDUtil;
import com.espressif.iot.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EspDeviceGeneric extends EspDeviceAbs
{
    /**
     * Log tag used by the scan-result loader.
     */
    private static final String TAG = "EspDeviceGeneric";
    
    /**
     * Orders the list in place by device name, then by BSSID, using EspDeviceGenericComparator;
     * the caller's own list object is refilled rather than replaced, so other references to it see
     * the new order.
     */
    public static void sort(List<EspDeviceGeneric> deviceList)
    {
        EspDeviceGenericComparator sComparator = new EspDeviceGenericComparator();
        
        // the deviceList can't sort directly,the ArrayList is ok for sort algorithm
        List<EspDeviceGeneric> sortTemp = new ArrayList<EspDeviceGeneric>();
        for (EspDeviceGeneric device : deviceList)
        {
            sortTemp.add(device);
        }
        
        // The sort runs on the ArrayList copy, never on the caller's list.
        Collections.sort(sortTemp, sComparator);
        // The caller's list is emptied and then refilled from the sorted copy, so it ends up
        // holding the same elements in sorted order.
        deviceList.clear();
        for (EspDeviceGeneric device : sortTemp)
        {
            deviceList.add(device);
        }
    }
    
    /**
     * Builds a device from values already in hand, without reading the database; unlike the
     * loaders, its link status starts as unknown and no timestamp is set. For example, a type
     * string that parses to PLUG yields an EspDevicePlug with an empty EspStatusPlug, and any type
     * outside the four special cases yields a plain EspDeviceGeneric.
     */
    public static EspDeviceGeneric createDevice(String BSSID, String deviceName, String type, boolean isOwner,
        String devKey, long deviceId, long userId, String romVersion, String latestRomVersion)
    {
        EspDeviceGeneric device = null;

        // Type
        EspTypeDevice typeDevice = new EspTypeDevice();
        // The type string is parsed once here; the switch below reads only the resulting enum.
        typeDevice.setTypeByString(type);

        // init status device link
        EspStatusDeviceLink statusDeviceLink = new EspStatusDeviceLink();
        statusDeviceLink.setStatusUnknown();

        // Each special case casts to its own subclass to attach the status object, because the
        // variable has the base type; the default case attaches no type-specific status.
        switch (typeDevice.getTypeEnum())
        {
            case PLUG:
                device = new EspDevicePlug();
                
                // init status plug
                EspStatusPlug statusPlug = new EspStatusPlug();
                ((EspDevicePlug)device).setStatusPlug(statusPlug);
                break;
            case LIGHT:
                device = new EspDeviceLight();
                
                // init status light
                EspStatusLight statusLight = new EspStatusLight();
                ((EspDeviceLight)device).setStatusLight(statusLight);
                break;
            case TEMPERATURE:
                device = new EspDeviceTemHum();
                
                // init status temperature and humidity
                EspStatusTemHum statusTemHum = new EspStatusTemHum();
                ((EspDeviceTemHum)device).setStatusTemHum(statusTemHum);
                break;
            case GAS_SIREN:
                device = new EspDeviceGasSiren();
                
                // init status gas and siren
                EspStatusGasSiren statusGasSiren = new EspStatusGasSiren();
                ((EspDeviceGasSiren)device).setStatusGasSiren(statusGasSiren);
                break;
            default:
                // the Generic type: a device of no special kind
                device = new EspDeviceGeneric();
                break;
        }
        // The common fields are set after the switch so that every subclass receives them the same
        // way; the link status object was made fresh for this call before the switch.
        device.setTypeDevice(typeDevice);
        device.setIsOwner(isOwner);
        device.setDeviceKey(devKey);
        device.setBSSID(BSSID);
        device.setDeviceId(deviceId);
        device.setUserId(userId);
        device.setStatusDeviceLink(statusDeviceLink);
        device.setDeviceName(deviceName);
        device.setRoomVersion(romVersion);
        device.setLatestRomVersion(latestRomVersion);
        return device;
    }

    /**
     * Load device from database by userId and deviceId
     * 
     * @param userId the device's user id
     * @param deviceId the device's database id
     * @return the device
     */
    public static EspDeviceGeneric loadDevice(long userId, long deviceId)
    {
        // The device row supplies BSSID, type, timestamp, name and ROM versions, while ownership
        // and the key come from a token record looked up by both deviceId and userId. Both results
        // are used directly, so a row and a token record must exist for this pair.
        IOTDBManager iotDBManager = IOTDBManager.getInstance();
        DeviceDB iotDeviceDB = iotDBManager.getDeviceDB(deviceId);
        String BSSID = iotDeviceDB.getBssid();
        String type = iotDeviceDB.getType();
        long timeStamp = iotDeviceDB.getTimestamp();
        TokenIsOwner tokenIsOwner = iotDBManager.getTokenIsOwner(deviceId, userId);

        // Type
        EspTypeDevice typeDevice = new EspTypeDevice();
        typeDevice.setTypeByString(type);

        // init status device link
        EspStatusDeviceLink statusDeviceLink = new EspStatusDeviceLink();
        // Devices loaded from the database start as connecting, whereas createDevice starts at
        // unknown and the scan loader starts at new.
        statusDeviceLink.setStatusConnecting();

        String deviceName = iotDeviceDB.getName();

        // rom version
        String romVersion = iotDeviceDB.getRom_version();
        String latestRomVersion = iotDeviceDB.getLatest_rom_version();

        EspDeviceGeneric device = null;
        switch (typeDevice.getTypeEnum())
        {
            case PLUG:
                device = new EspDevicePlug();
                
                // init status plug
                EspStatusPlug statusPlug = new EspStatusPlug();
                ((EspDevicePlug)device).setStatusPlug(statusPlug);
                break;
            case LIGHT:
                device = new EspDeviceLight();
                
                // init status light
                EspStatusLight statusLight = new EspStatusLight();
                ((EspDeviceLight)device).setStatusLight(statusLight);
                break;
            case TEMPERATURE:
                device = new EspDeviceTemHum();
                
                // init status temperature and humidity
                EspStatusTemHum statusTemHum = new EspStatusTemHum();
                ((EspDeviceTemHum)device).setStatusTemHum(statusTemHum);
                break;
            case GAS_SIREN:
                device = new EspDeviceGasSiren();
                
                // init status gas and siren
                EspStatusGasSiren statusGasSiren = new EspStatusGasSiren();
                ((EspDeviceGasSiren)device).setStatusGasSiren(statusGasSiren);
                break;
            default:
                // the Generic type: a device of no special kind
                device = new EspDeviceGeneric();
                break;
        }
        device.setTypeDevice(typeDevice);
        // Ownership and key are taken from the token record, not from the device row.
        device.setIsOwner(tokenIsOwner.getIsOwner());
        device.setDeviceKey(tokenIsOwner.getToken());
        device.setBSSID(BSSID);
        // Only the database loaders set the timestamp; the other builders leave it unset.
        device.setTimeStamp(timeStamp);
        device.setDeviceId(deviceId);
        device.setUserId(userId);
        device.setStatusDeviceLink(statusDeviceLink);
        device.setDeviceName(deviceName);
        device.setRoomVersion(romVersion);
        device.setLatestRomVersion(latestRomVersion);
        return device;
    }

    /**
     * Load device list from database by userId
     * 
     * @param userId the list of devices' user id
     * @return the list of devices
     */
    public static List<EspDeviceGeneric> loadDeviceList(long userId)
    {
        IOTDBManager iotDBManager = IOTDBManager.getInstance();
        // Builds one device per row returned for the user, using the same type dispatch as
        // loadDevice, with one extra token lookup per row; an empty row list gives an empty
        // result.
        List<DeviceDB> deviceDBList = iotDBManager.getIOTDeviceDBList(userId);
        // A copy-on-write list lets the result be iterated while other code changes it; sort
        // copies such a list into an ArrayList before sorting.
        List<EspDeviceGeneric> deviceList = new CopyOnWriteArrayList<EspDeviceGeneric>();
        for (int i = 0; i < deviceDBList.size(); i++)
        {
            DeviceDB iotDeviceDB = deviceDBList.get(i);

            String BSSID = iotDeviceDB.getBssid();
            String type = iotDeviceDB.getType();
            long timeStamp = iotDeviceDB.getTimestamp();
            // The id is read from the row itself, so the token lookup matches the row being built.
            long deviceId = iotDeviceDB.getId();
            TokenIsOwner tokenIsOwner = iotDBManager.getTokenIsOwner(deviceId, userId);

            // Type
            EspTypeDevice typeDevice = new EspTypeDevice();
            typeDevice.setTypeByString(type);

            // init status device link
            EspStatusDeviceLink statusDeviceLink = new EspStatusDeviceLink();
            statusDeviceLink.setStatusConnecting();

            String deviceName = iotDeviceDB.getName();

            // rom version
            String romVersion = iotDeviceDB.getRom_version();
            String latestRomVersion = iotDeviceDB.getLatest_rom_version();

            EspDeviceGeneric device = null;
            switch (typeDevice.getTypeEnum())
            {
                case PLUG:
                    device = new EspDevicePlug();
                    
                    // init status plug
                    EspStatusPlug statusPlug = new EspStatusPlug();
                    ((EspDevicePlug)device).setStatusPlug(statusPlug);
                    break;
                case LIGHT:
                    device = new EspDeviceLight();
                    
                    // init status light
                    EspStatusLight statusLight = new EspStatusLight();
                    ((EspDeviceLight)device).setStatusLight(statusLight);
                    break;
                case TEMPERATURE:
                    device = new EspDeviceTemHum();
                    
                    // init status temperature and humidity
                    EspStatusTemHum statusTemHum = new EspStatusTemHum();
                    ((EspDeviceTemHum)device).setStatusTemHum(statusTemHum);
                    break;
                case GAS_SIREN:
                    device = new EspDeviceGasSiren();
                    
                    // init status gas and siren
                    EspStatusGasSiren statusGasSiren = new EspStatusGasSiren();
                    ((EspDeviceGasSiren)device).setStatusGasSiren(statusGasSiren);
                    break;
                default:
                    // the Generic type: a device of no special kind
                    device = new EspDeviceGeneric();
                    break;
            }
            device.setTypeDevice(typeDevice);
            device.setIsOwner(tokenIsOwner.getIsOwner());
            device.setDeviceKey(tokenIsOwner.getToken());
            device.setBSSID(BSSID);
            device.setTimeStamp(timeStamp);
            device.setDeviceId(deviceId);
            device.setUserId(userId);
            device.setStatusDeviceLink(statusDeviceLink);
            device.setDeviceName(deviceName);
            device.setRoomVersion(romVersion);
            device.setLatestRomVersion(latestRomVersion);
            // Devices are added in the order the rows came back, and that order holds until sort
            // is applied.
            deviceList.add(device);
        }
        return deviceList;
    }

    /**
     * Load device list tagged as deleted
     * 
     * @param userId the list of devices' user id
     * @return the list of devices tagged as deleted
     */
    public static List<EspDeviceGeneric> loadDeleteTaggedDeviceList(long userId)
    {
        // Rows tagged as deleted become bare EspDeviceGeneric objects that carry only the device
        // id and key, with no type, name, BSSID or link status, and no type dispatch takes place.
        IOTDBManager iotDBManager = IOTDBManager.getInstance();
        List<DeviceDB> deviceDBList = iotDBManager.getIOTDeviceDeleteTaggedDBList(userId);
        List<EspDeviceGeneric> deviceDeleteTaggedList = new CopyOnWriteArrayList<EspDeviceGeneric>();
        for (int i = 0; i < deviceDBList.size(); i++)
        {
            EspDeviceGeneric device = new EspDeviceGeneric();
            DeviceDB iotDeviceDB = deviceDBList.get(i);
            long deviceId = iotDeviceDB.getId();
            TokenIsOwner tokenIsOwner = iotDBManager.getTokenIsOwner(deviceId, userId);
            device.setDeviceId(iotDeviceDB.getId());
            device.setDeviceKey(tokenIsOwner.getToken());
            deviceDeleteTaggedList.add(device);
        }
        return deviceDeleteTaggedList;
    }

    /**
     * Turns each scan result into an unsaved device with link status new, a default type, and a
     * name derived from the BSSID; nothing is read from the database, no deviceId, userId or key
     * is set, and the output keeps the scan order.
     */
    public static List<EspDeviceGeneric> loadDeviceList(List<WifiScanResult> wifiScanResultList)
    {
        List<EspDeviceGeneric> deviceList = new CopyOnWriteArrayList<EspDeviceGeneric>();

        for (WifiScanResult wifiScanResult : wifiScanResultList)
        {
            // The scanned BSSID goes through restoreStaBSSID first, so both the stored BSSID and
            // the generated name use the restored form, not the raw form from the scan.
            String BSSID = BSSIDUtil.restoreStaBSSID(wifiScanResult.getScanResult().BSSID);
            String SSID = wifiScanResult.getScanResult().SSID;
            WIFI_ENUM.WifiCipherType wifiCipherType = wifiScanResult.getWifiCipherType();
            // Calling name() on the cipher type requires it to be non-null.
            Logger.e(TAG, "SSID:" + SSID + ",BSSID:" + BSSID + ",wifiCipherType:" + wifiCipherType.name());

            EspDeviceGeneric deviceGeneric = new EspDeviceGeneric();
            deviceGeneric.setSSID(SSID);
            deviceGeneric.setBSSID(BSSID);
            // Only devices built from a scan carry an SSID and a cipher type.
            deviceGeneric.setWifiCipherType(wifiCipherType);

            // set new status
            EspStatusDeviceLink status = new EspStatusDeviceLink();
            status.setStatusNew();
            deviceGeneric.setStatusDeviceLink(status);

            // default type
            EspTypeDevice type = new EspTypeDevice();
            // No type string is parsed here, so the object is always a plain EspDeviceGeneric
            // whose type stays at EspTypeDevice's default.
            deviceGeneric.setTypeDevice(type);

            // device name generated from BSSID
            String name = BSSIDUtil.genDeviceNameByBSSID(BSSID);
            deviceGeneric.setDeviceName(name);

            // set signal level
            int level = wifiScanResult.getScanResult().level;
            // The raw signal level from the scan result is stored as it is.
            deviceGeneric.setWifiSingalLevel(level);

            deviceList.add(deviceGeneric);
        }

        return deviceList;
    }

    /**
     * Linear search that stops at the first element for which equals returns true, so what counts
     * as a match depends on the device's equals; an empty list gives false.
     */
    public static boolean isDeviceContainedInList(List<EspDeviceGeneric> deviceList, EspDeviceGeneric device)
    {
        for (EspDeviceGeneric deviceInList : deviceList)
        {
            if (deviceInList.equals(device))
                return true;
        }
        return false;
    }

    /**
     * The base device has no GET endpoint, so this throws unless a subclass such as
     * EspDeviceTemHum overrides it.
     */
    @Override
    public String getUrlGet()
    {
        throw new RuntimeException("the device hasn't url for GET command");
    }
    
    /**
     * Likewise throws for POST; callers must know the device kind before asking for this URL.
     */
    @Override
    public String getUrlPost()
    {
        throw new RuntimeException("the device hasn't url for POST command");
    }
    
    /**
     * Internet status GET is not supported at this level and throws; EspDeviceTemHum overrides it
     * to run its own action.
     */
    @Override
    public Boolean doActionInternetDeviceGetStatus()
    {
        throw new RuntimeException("the device don't support doActionInternetDeviceGet");
    }
    
    /**
     * Internet status POST also throws at this level.
     */
    @Override
    public Boolean doActionInternetDevicePostStatus()
    {
        throw new RuntimeException("the device don't support doActionInternetDeviceGet");
    }
}
