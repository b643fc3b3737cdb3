/*
 * Fragment that inherits all its behaviour from AbsWifiSettingFragment and adds nothing.
 */
package com.espressif.iot.ui.softap_sta_support;

import com.espressif.iot.ui.android.AbsWifiSettingFragment;

public class SSSConfigFragment extends AbsWifiSettingFragment
{
    
}
