/*
 * One checkbox that mirrors User's get-config-status flag. A change updates both the User in
 * memory and the stored preference, so the current session and the next start agree.
 */
package com.espressif.iot.ui.android.settings;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.espressif.iot.model.user.User;
import com.espressif.iot.util.ConfigUtil;
import com.espressif.iot.util.TagUtil;
import com.elvinor.tianran.R;

/**
 * The app's settings: User's "get config status" flag, kept under
 * TagUtil.SHARE_PRE_CONFIG_GET_STATUS (User reads it when it starts).
 */
public class SettingsActivity extends Activity implements CompoundButton.OnCheckedChangeListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        CheckBox configGetStatus = (CheckBox)findViewById(R.id.settings_config_get_status);
        // Set before the listener is attached, so showing the stored state doesn't trigger a
        // write.
        configGetStatus.setChecked(User.getInstance().isGetConfigStatus());
        configGetStatus.setOnCheckedChangeListener(this);
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        User.getInstance().setIsGetConfigStatus(isChecked);
        // Written through ConfigUtil's commit on every toggle.
        ConfigUtil.putBoolean(TagUtil.SHARE_PRE_CONFIG_GET_STATUS, isChecked);
    }
}
