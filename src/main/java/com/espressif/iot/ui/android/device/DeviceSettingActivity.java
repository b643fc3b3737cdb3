/*
 * Shows the current device's name together with an SSID field and a password field. Confirm stores
 * the SSID, the password and a cipher in EspSoftapStaUITransmitter, then starts
 * DeviceConfigActivity. A static reference to the open screen lets finishS close it from outside.
 */
package com.espressif.iot.ui.android.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.espressif.iot.constants.WIFI_ENUM.WifiCipherType;
import com.espressif.iot.ui.android.EspUITransmitter;
import com.espressif.iot.ui.softap_sta_support.EspSoftapStaUITransmitter;
import com.elvinor.tianran.R;

/**
 * The settings of the current device: the access point it is to join and its password. Confirm
 * starts DeviceConfigActivity, which closes this screen with {@link #finishS()} when it is done.
 */
public class DeviceSettingActivity extends Activity implements View.OnClickListener
{
    /**
     * Holds the most recently created screen. onDestroy clears it only if it still points to that
     * screen, so an older screen being destroyed does not drop a newer one.
     */
    private static DeviceSettingActivity sInstance;
    
    private EditText mSsidEdit;
    
    private EditText mPasswordEdit;
    
    /** Finishes the open device settings, if any */
    public static void finishS()
    {
        if (sInstance != null)
        {
            sInstance.finish();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_setting);
        // The reference is set before the views are wired, so finishS can reach this screen from
        // this point on.
        sInstance = this;
        ((TextView)findViewById(R.id.device_name)).setText(EspUITransmitter.getInstance()
            .getEspCurrentDevice()
            .getDeviceName());
        mSsidEdit = (EditText)findViewById(R.id.ap_ssid);
        mPasswordEdit = (EditText)findViewById(R.id.ap_password);
        // Only one view gets this listener, so onClick does not check which view was clicked.
        findViewById(R.id.device_config).setOnClickListener(this);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (sInstance == this)
        {
            sInstance = null;
        }
    }
    
    @Override
    public void onClick(View v)
    {
        // The password is not trimmed, so a password of spaces alone counts as non-empty and
        // selects WPA.
        String password = mPasswordEdit.getText().toString();
        EspSoftapStaUITransmitter transmitter = EspSoftapStaUITransmitter.getInstance();
        transmitter.setApSsid(mSsidEdit.getText().toString());
        transmitter.setPassword(password);
        // The cipher is chosen from the password alone: "" gives NOPASS and "abc12345" gives WPA.
        // WEP is never chosen here.
        transmitter.setWifiCipherType(password.isEmpty() ? WifiCipherType.WIFICIPHER_NOPASS
            : WifiCipherType.WIFICIPHER_WPA);
        startActivity(new Intent(this, DeviceConfigActivity.class));
    }
}
