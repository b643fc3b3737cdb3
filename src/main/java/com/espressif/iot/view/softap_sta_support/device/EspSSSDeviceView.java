/*
 * Shows one soft-AP/station device as a list row: init inflates the row layout into this frame and
 * caches its children, then setDeviceSoftapSta fills the name and type text, tags the config and
 * connect buttons with the device for their click listeners, and decides whether connecting is
 * offered. isSoftAp, isSoftApSta, isSta and the connect decision all read the bound device, so
 * setDeviceSoftapSta must run before them. Long-press menus get the bound device through
 * getContextMenuInfo.
 */
package com.espressif.iot.view.softap_sta_support.device;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.espressif.iot.model.softap_sta_support.device.EspDeviceGenericSoftapSta;
import com.espressif.iot.model.softap_sta_support.status.EspStatusSoftapStaEnum;
import com.espressif.iot.model.softap_sta_support.type.EspTypeSoftapStaEnum;
import com.espressif.iot.net.lan.wifi.WifiAdmin;
import com.espressif.iot.oapi.OApiIntermediator;
import com.espressif.iot.util.BSSIDUtil;
import com.elvinor.tianran.R;

public class EspSSSDeviceView extends FrameLayout
{
    private Context mContext;
    private ImageView mIconView;
    private TextView mNameView;
    private TextView mTypeView;
    private CheckBox mSwitchCheckBox;
    private Button mConfigButton;
    private Button mConnectButton;
    
    private EspDeviceGenericSoftapSta mDeviceSoftapSta;
    private EspTypeSoftapStaEnum mDeviceType;
    
    // this combinate with systme : WifiAdmin and some OApi
    private WifiAdmin mWifiAdmin;
    /**
     * Both singletons are fetched in init and used only to read the BSSID the phone is currently
     * joined to.
     */
    private OApiIntermediator mOApi;
    
    /**
     * All three constructors end in init, so the child views exist whether the row is inflated
     * from XML or built in code.
     */
    public EspSSSDeviceView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    public EspSSSDeviceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public EspSSSDeviceView(Context context)
    {
        super(context);
        init(context);
    }
    
    private void init(Context context)
    {
        mContext = context;
        
        mWifiAdmin = WifiAdmin.getInstance();
        mOApi = OApiIntermediator.getInstance();
        
        // With this as root, the layout is attached to the frame and the frame is returned, so the
        // lookups below search the row's own children.
        View deviceView = LayoutInflater.from(context).inflate(R.layout.esp_sss_device_content, this);
        
        mIconView = (ImageView)deviceView.findViewById(R.id.device_icon);
        mNameView = (TextView)deviceView.findViewById(R.id.device_name);
        mTypeView = (TextView)deviceView.findViewById(R.id.device_type);
        mSwitchCheckBox = (CheckBox)deviceView.findViewById(R.id.device_control);
        mConfigButton = (Button)deviceView.findViewById(R.id.device_config);
        mConnectButton = (Button)deviceView.findViewById(R.id.device_connect);
    }
    
    public void setConfigButtonClickListener(OnClickListener listener)
    {
        mConfigButton.setOnClickListener(listener);
    }

    public void setConnectButtonClickListener(OnClickListener listener)
    {
        mConnectButton.setOnClickListener(listener);
    }
    
    public void setDeviceSoftapSta(EspDeviceGenericSoftapSta deviceSoftapSta)
    {
        mDeviceSoftapSta = deviceSoftapSta;
        
        String deviceName = deviceSoftapSta.getDeviceName();
        // TODO set according real strength locale
        String typeStr = deviceSoftapSta.getTypeDevice().getTypeString();
        // Only SOFTAP and SOFTAP_STA statuses add a signal suffix; for example, level 3 in SOFTAP
        // gives "<type> | softap signal: 3", while STA devices show the bare type string.
        if (isSoftAp())
        {
            typeStr += " | softap signal: " + deviceSoftapSta.getWifiLevle();
        }
        else if (isSoftApSta())
        {
            typeStr += " | softap-sta signal: " + deviceSoftapSta.getWifiLevle();
        }
        
        mDeviceType = deviceSoftapSta.getTypeDevice().getTypeEnum();
        if (needShowSwitchCheckBox(mDeviceType))
        {
            mSwitchCheckBox.setVisibility(View.GONE);
        }
        else
        {
            mSwitchCheckBox.setVisibility(View.GONE);
        }
        mNameView.setText(deviceName);
        mTypeView.setText(typeStr);
        // The listener from setConfigButtonClickListener reads the clicked device back with
        // getTag.
        mConfigButton.setTag(deviceSoftapSta);
        
        // The device counts as connected when its BSSID matches the phone's current one, with two
        // characters left out of the comparison.
        String connectedBssid = mOApi.getBSSIDSyn(mWifiAdmin);
        String deviceBssid = deviceSoftapSta.getBSSID();
        boolean isConnected = BSSIDUtil.isEqualIgnore2chars(connectedBssid, deviceBssid);
        
        // Connecting is offered only to non-STA devices the phone is not joined to; hiding the
        // button also clears its tag, so it never holds a previous device.
        if ( !isSta() && !isConnected)
        {
            mConnectButton.setVisibility(View.VISIBLE);
            mConnectButton.setTag(deviceSoftapSta);
        }
        else
        {
            mConnectButton.setVisibility(View.GONE);
            mConnectButton.setTag(null);
        }
    }
    
    /**
     * True only for PLUG; null and every other type give false.
     */
    private boolean needShowSwitchCheckBox(EspTypeSoftapStaEnum type)
    {
        boolean result = false;
        if (type != null)
        {
            switch (type)
            {
                case PLUG:
                    result = true;
                    break;
                default:
                    result = false;
            }
        }
        
        return result;
    }
    
    public EspDeviceGenericSoftapSta getDeviceSoftapSta()
    {
        return mDeviceSoftapSta;
    }
    
    /**
     * These status checks throw NullPointerException until setDeviceSoftapSta has bound a device.
     */
    public boolean isSoftAp()
    {
        EspStatusSoftapStaEnum sssEnum = mDeviceSoftapSta.getStatusDeviceLink().getStatusEnum();
        return sssEnum == EspStatusSoftapStaEnum.SOFTAP ? true : false;
    }
    
    public boolean isSoftApSta()
    {
        EspStatusSoftapStaEnum sssEnum = mDeviceSoftapSta.getStatusDeviceLink().getStatusEnum();
        return sssEnum == EspStatusSoftapStaEnum.SOFTAP_STA ? true : false;
    }
    
    public boolean isSta()
    {
        EspStatusSoftapStaEnum sssEnum = mDeviceSoftapSta.getStatusDeviceLink().getStatusEnum();
        return sssEnum == EspStatusSoftapStaEnum.STA ? true : false;
    }
    
    public EspTypeSoftapStaEnum getDeviceType()
    {
        return mDeviceType;
    }
    
    public void setConfigButtonVisibile(boolean visible)
    {
        if (visible)
        {
            mConfigButton.setVisibility(View.VISIBLE);
        }
        else
        {
            mConfigButton.setVisibility(View.GONE);
        }
    }

    /**
     * Android calls this when a context menu is built for this view; handlers get the result from
     * MenuItem.getMenuInfo, holding whatever device was bound then, or null.
     */
    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo()
    {
        EspSSSDeviceViewMenuInfo info = new EspSSSDeviceViewMenuInfo(mDeviceSoftapSta);
        return info;
    }

    /**
     * The extra information will attach to the context menu.
     */
    public class EspSSSDeviceViewMenuInfo implements ContextMenu.ContextMenuInfo
    {
        private EspDeviceGenericSoftapSta mDevice;

        public EspSSSDeviceViewMenuInfo(EspDeviceGenericSoftapSta device)
        {
            mDevice = device;
        }
        
        public EspDeviceGenericSoftapSta getDevice()
        {
            return mDevice;
        }
    }
}
