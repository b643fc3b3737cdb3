package com.espressif.iot.ui.android;

import android.app.Fragment;

/**
 * Base of the Wi-Fi setting screens of the SoftAP/STA devices (SSSConfigFragment).
 */
public abstract class AbsWifiSettingFragment extends Fragment
{
}
