/*
 * Passes Wi-Fi calls straight through to the WifiAdmin it is given. On top of that it adds a
 * polling wait for a connection and an SSID filter on scans. It also runs the UDP discovery of
 * devices in STA mode. Discovery sends one broadcast, then collects answers until no answer
 * arrives for 2 s. It returns whatever it gathered, even when an error ends it. No state is kept
 * between calls.
 */
package com.espressif.iot.oapi;

import com.espressif.iot.constants.WIFI_ENUM.WifiCipherType;
import com.espressif.iot.model.type.EspTypeDevice;
import com.espressif.iot.net.IOTAddress;
import com.espressif.iot.net.lan.wifi.WifiAdmin;
import com.espressif.iot.net.lan.wifi.WifiScanResult;
import com.espressif.iot.util.Logger;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi and LAN operations the tasks and screens call, "Syn" ones blocking, "Asyn" ones not.
 * Devices in STA mode are found on the LAN by a UDP broadcast of {@link #DISCOVER_MESSAGE}; each
 * answers "<BSSID> <type string>" (e.g. "18:fe:34:aa:bb:cc Plug"). The broadcast address and port
 * are the settings esp.lan.broadcast and esp.lan.port.
 */
public class OApiIntermediator
{
    private static final String TAG = "OApiIntermediator";
    
    public static final String DISCOVER_MESSAGE = "esp_iot_discover";
    
    /**
     * This receive timeout in milliseconds starts again for each answer, so the whole scan lasts
     * longer as more devices answer.
     */
    private static final int DISCOVER_TIMEOUT = 2000;
    
    private static final OApiIntermediator instance = new OApiIntermediator();
    
    public static OApiIntermediator getInstance()
    {
        return instance;
    }
    
    public void disconnectWifiSyn(WifiAdmin wifiAdmin)
    {
        wifiAdmin.disconnect();
    }
    
    /**
     * connect's result is dropped, so callers learn the outcome by polling isAPConnectedSyn.
     */
    public void connectAPAsyn(WifiAdmin wifiAdmin, String SSID, WifiCipherType type)
    {
        wifiAdmin.connect(SSID, type);
    }
    
    public void connectAPAsyn(WifiAdmin wifiAdmin, String SSID, String password, WifiCipherType type)
    {
        wifiAdmin.connect(SSID, password, type);
    }
    
    /** Waits up to the given seconds for the phone to be on a network */
    public boolean isAPConnectedSyn(WifiAdmin wifiAdmin, int seconds)
    {
        // Checks every 100 ms for seconds × 10 tries, then makes one last check. For example, 5
        // seconds gives 50 checks plus the final one, and 0 seconds gives only the final check. An
        // interrupt returns false at once.
        for (int i = 0; i < seconds * 10; i++)
        {
            if (wifiAdmin.isConnect())
            {
                return true;
            }
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
                return false;
            }
        }
        return wifiAdmin.isConnect();
    }
    
    public String getBSSIDSyn(WifiAdmin wifiAdmin)
    {
        return wifiAdmin.getBSSID();
    }
    
    /**
     * @param isIOTDevicesOnly keep only the devices' own access points (SSID ESP_...)
     */
    public List<WifiScanResult> scanAPsLANSyn(WifiAdmin wifiAdmin, boolean isIOTDevicesOnly)
    {
        List<WifiScanResult> list = new ArrayList<WifiScanResult>();
        for (WifiScanResult scanResult : wifiAdmin.scan())
        {
            String SSID = scanResult.getScanResult().SSID;
            // With the filter off, every result is kept, including those with a null SSID. With
            // the filter on, only names that start with ESP_ are kept.
            if (!isIOTDevicesOnly || (SSID != null && SSID.startsWith("ESP_")))
            {
                list.add(scanResult);
            }
        }
        return list;
    }
    
    public List<IOTAddress> scanSTAsLANSyn()
    {
        List<IOTAddress> list = new ArrayList<IOTAddress>();
        DatagramSocket socket = null;
        try
        {
            socket = new DatagramSocket();
            socket.setBroadcast(true);
            socket.setSoTimeout(DISCOVER_TIMEOUT);
            byte[] message = DISCOVER_MESSAGE.getBytes("UTF-8");
            InetAddress broadcast = InetAddress.getByName(System.getProperty("esp.lan.broadcast", "255.255.255.255"));
            int port = Integer.getInteger("esp.lan.port", 1025);
            socket.send(new DatagramPacket(message, message.length, broadcast, port));
            // A datagram longer than 256 bytes is cut to the buffer's length. The same buffer is
            // reused for every answer, which is safe because each answer is decoded before the
            // next receive.
            byte[] buffer = new byte[256];
            while (true)
            {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                // The answer is trimmed and then split at the first space into at most two parts.
                // For example, "18:fe:34:aa:bb:cc Plug" becomes the BSSID and "Plug". An answer
                // with no space gives one part, so answer[1] throws; that answer is logged and
                // skipped, and the scan goes on.
                String[] answer = new String(buffer, 0, packet.getLength(), "UTF-8").trim().split(" ", 2);
                try
                {
                    EspTypeDevice type = new EspTypeDevice();
                    type.setTypeByString(answer[1]);
                    list.add(new IOTAddress(packet.getAddress(), answer[0], type.getTypeEnum()));
                }
                catch (RuntimeException e)
                {
                    Logger.w(TAG, "scanSTAsLANSyn() bad answer from " + packet.getAddress());
                }
            }
        }
        catch (SocketTimeoutException e)
        {
            // every device had its time to answer
        }
        catch (Exception e)
        {
            Logger.w(TAG, "scanSTAsLANSyn() " + e);
        }
        finally
        {
            if (socket != null)
            {
                socket.close();
            }
        }
        return list;
    }
}
