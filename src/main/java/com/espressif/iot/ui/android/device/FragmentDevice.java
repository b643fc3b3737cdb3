/*
 * Lists the user's devices by name and opens a device's screen on tap. Each onResume starts a
 * LoadTask that synchronizes the devices with the server on a background thread. Back on the main
 * thread it refills both the adapter and mDevices from User's synchronized list in the same order,
 * so a list position is also an index into mDevices. A tap hands the chosen device to
 * EspUITransmitter before starting the next activity, and the add button starts ScanWifi.
 */
package com.espressif.iot.ui.android.device;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.espressif.iot.model.device.EspDeviceGasSiren;
import com.espressif.iot.model.device.EspDeviceGeneric;
import com.espressif.iot.model.user.User;
import com.espressif.iot.ui.android.EspUITransmitter;
import com.rendara.tongfuzhineng.tianran.ui.ScanWifi;
import com.elvinor.tianran.R;

import java.util.List;

/**
 * The user's devices as the server has them, loaded each time the screen shows. A device opens
 * its screen (the gas siren's history, the timers of the others); "add device" opens the scan of
 * new devices.
 */
public class FragmentDevice extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    /**
     * Holds only the device names shown in the list, added in the same order as mDevices.
     */
    private ArrayAdapter<String> mAdapter;
    
    /**
     * Set only after a successful load; onItemClick indexes it with the tapped list position.
     */
    private List<EspDeviceGeneric> mDevices;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_device);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ((ListView)findViewById(R.id.devices_list)).setAdapter(mAdapter);
        ((ListView)findViewById(R.id.devices_list)).setOnItemClickListener(this);
        findViewById(R.id.add_device).setOnClickListener(this);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the list each time the screen comes
        // back to the front, for example after a device was added.
        new LoadTask().execute();
    }
    
    @Override
    public void onClick(View v)
    {
        // Only the add_device view is registered with this listener, so every click starts the
        // scan.
        startActivity(new Intent(this, ScanWifi.class));
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        EspDeviceGeneric device = mDevices.get(position);
        // The device is stored in the shared EspUITransmitter before startActivity, so it is
        // already set when the next screen starts.
        EspUITransmitter.getInstance().setEspCurrentDevice(device);
        startActivity(new Intent(this, device instanceof EspDeviceGasSiren ? DeviceGasSirenControlActivity.class
            : DeviceTimersActivity.class));
    }
    
    private class LoadTask extends AsyncTask<Object, Object, Boolean>
    {
        @Override
        protected Boolean doInBackground(Object... params)
        {
            // Runs off the main thread because it talks to the server; the Boolean says whether
            // the synchronization succeeded.
            return User.getInstance().doActionInternetDevicesSynchronizeFromServer();
        }
        
        @Override
        protected void onPostExecute(Boolean result)
        {
            // On failure the list and mDevices keep whatever they held before.
            if (result)
            {
                mAdapter.clear();
                mDevices = User.getInstance().getDeviceSynchronizedList();
                for (EspDeviceGeneric device : mDevices)
                {
                    mAdapter.add(device.getDeviceName());
                }
            }
        }
    }
}
