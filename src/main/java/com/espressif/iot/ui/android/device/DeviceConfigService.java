/*
 * Runs a device configuration sequence in the background once a client binds, and reports its
 * progress to the UI by broadcast. onBind starts a worker thread that builds a master task out of
 * sub-tasks for the current device, plus a clock thread that polls that task once a second. Each
 * poll maps the name of the last successful sub-task onto a state in ConfigStatusNodeManager.
 * StatusHandler moves the same manager to device-status states posted by GetStatusTaskSyn, and
 * every state carries a progress value and possibly a title. The clock thread broadcasts title and
 * progress until the master task finishes, then broadcasts either a finish action or a final
 * failure title.
 */
package com.espressif.iot.ui.android.device;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.ralvenor.threadpool.CachedThreadPool;
import com.ralvenor.threadpool.task.abs.composition.TaskSynCompositionAttribute;
import com.espressif.iot.model.device.EspDeviceAbs;
import com.espressif.iot.net.lan.wifi.WifiAdmin;
import com.espressif.iot.ui.android.ConfigStatusNode;
import com.espressif.iot.ui.android.ConfigStatusNodeManager;
import com.espressif.iot.ui.android.EspUITransmitter;
import com.espressif.iot.ui.android.task.deleting.DeletingPeriodFixedDelayHelper;
import com.espressif.iot.ui.android.task.setting.CheckInternetTaskSyn;
import com.espressif.iot.ui.android.task.setting.ConfigDeviceTaskSyn;
import com.espressif.iot.ui.android.task.setting.ConnectAPTaskSyn;
import com.espressif.iot.ui.android.task.setting.ConnectIOTDeviceTaskSyn;
import com.espressif.iot.ui.android.task.setting.GetStatusTaskSyn;
import com.espressif.iot.ui.android.task.setting.SettingSynCompositionMastertask;
import com.espressif.iot.util.Logger;
import com.espressif.iot.util.Util;
import com.elvinor.tianran.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Device state service. Make sure it runs on the background whenever after starting configuring
 */
public class DeviceConfigService extends Service
{
    
    /**
     * Progress values attached to the status nodes; the broadcast "progress" extra is always one
     * of these, never an interpolated value.
     */
    private static final int PROGRESS_BAR_0 = 0;
    private static final int PROGRESS_BAR_20 = 20;
    private static final int PROGRESS_BAR_40 = 40;
    private static final int PROGRESS_BAR_60 = 60;
    private static final int PROGRESS_BAR_80 = 80;
    private static final int PROGRESS_BAR_100 = 100;
    /**
     * Written by the worker thread and read by startTimingNew on the binding thread; volatile
     * makes the worker's write visible to that polling loop.
     */
    private volatile SettingSynCompositionMastertask mMasterTask;
    
    /** LOCKED represent the state of running */
    private boolean mLocked = true;
    
    // Some action Message
    private static final String TAG = "DeviceConfigService";
    /**
     * Action codes for sendBroadcastAction only; they are never stored as status node ids.
     */
    private static final int START = 100;
    private static final int NEXT = 101;
    private static final int STOP = 102;
    
    /**
     * Ids of the main configuration steps, used as status node keys and passed to
     * setCurrentStatusByMessageWhat.
     */
    private static final int MSG_CONFIG_START = 10;
    private static final int MSG_CONFIG_DEVICE = 11;
    private static final int MSG_GET_STATUS = 12;
    private static final int MSG_CONNECT_AP = 13;
    private static final int MSG_CONNNECT_INTERNET = 14;
    private static final int MSG_SUC_ALL = 15;
    
    /**
     * Device-status codes that StatusHandler receives as Message.what and looks up directly as
     * node ids, so these values must stay distinct from the step ids 10 to 15.
     */
    public static final int MSG_STATION_IDLE = 0;
    public static final int MSG_STATION_CONNECTING = 1;
    public static final int MSG_STATION_WRONG_PASSWORD = 2;
    public static final int MSG_STATION_NO_AP_FOUND = 3;
    public static final int MSG_STATION_CONNECT_FAIL = 4;
    public static final int MSG_STATION_GOT_IP = 5;
    
    /**
     * Further device-status codes handled the same way through StatusHandler; each of them shows
     * progress 40.
     */
    public static final int MSG_DEVICE_CONNECTING = 40;
    public static final int MSG_DEVICE_ACTIVE_DONE = 41;
    public static final int MSG_DEVICE_ACTIVE_FAIL = 42;
    public static final int MSG_DEVICE_CONNECT_SERVER_FAIL = 43;

    /**
     * Negative so it cannot clash with START, NEXT or STOP in the switch of sendBroadcastAction.
     */
    private static final int DEVICE_NULL = -1;

    private ConfigStatusNodeManager mConfigStatusNodeManager;

    private Handler mStatusHandler;

    private WifiAdmin mWifiAdmin;

    /**
     * Builds the refresh intent for the configuring UI. Every action except DEVICE_NULL ends up
     * sending mProgressTitle as "title"; only START and NEXT add a "progress" extra.
     */
    private void sendBroadcastAction(int action)
    {
        Intent refreshIntent = new Intent("espressif.action.refresh.configuring.ui");
        switch (action)
        {
            case START:
                refreshIntent.putExtra("progress", PROGRESS_BAR_0);
                break;
            
            case NEXT:
                // No progress is added once the clock thread is gone or interrupted, so a late
                // NEXT sends only the title.
                if (mClockThread != null && !mClockThread.isInterrupted())
                {
                    refreshIntent.putExtra("progress", mProgressBarCount);
                }
                break;
            
            case STOP:
                // STOP tears down the timing state: the clock thread is interrupted and cleared,
                // mLocked goes false and the worker reference is dropped, so a later config() can
                // create fresh threads. The title is still broadcast after the switch.
                if (mClockThread != null)
                {
                    mClockThread.interrupt();
                    mClockThread = null;
                }
                mLocked = false;
                mClockThread = null;
                mWorkThread = null;
                break;
            // Returns early so that the generic title set after the switch does not overwrite the
            // "no configurable devices" title.
            case DEVICE_NULL:
                refreshIntent.putExtra("title", getString(R.string.no_configurable_devices));
                sendBroadcast(refreshIntent);
                return;
            
            default:
                break;
        }
        refreshIntent.putExtra("title", mProgressTitle);
        sendBroadcast(refreshIntent);
    }
    
    /**
     * Registers one node per state the UI can show, keyed by its message id, with the progress
     * value that state displays. Nodes with no strings set, such as GET_STATUS and SUC_ALL, make
     * getProgressTitle return null, so the previous title stays on screen.
     */
    private void initConfigStatusNodeManager()
    {
        mConfigStatusNodeManager = new ConfigStatusNodeManager();
        ConfigStatusNode node = null;
        
        node = new ConfigStatusNode(MSG_CONFIG_START, "CONFIG_START", PROGRESS_BAR_0);
        node.setCurrentString(getString(R.string.start_configuring));
        mConfigStatusNodeManager.addConfigStatusNode(node);
        node = new ConfigStatusNode(MSG_CONFIG_DEVICE, "CONFIG_DEVICE", PROGRESS_BAR_20);
        node.setSucString(getString(R.string.device_connect_success));
        node.setFailString(getString(R.string.device_connect_failed));
        mConfigStatusNodeManager.addConfigStatusNode(node);
        node = new ConfigStatusNode(MSG_GET_STATUS, "GET_STATUS", PROGRESS_BAR_40);
        mConfigStatusNodeManager.addConfigStatusNode(node);
        node = new ConfigStatusNode(MSG_CONNECT_AP, "CONNECT_AP", PROGRESS_BAR_60);
        node.setSucString(getString(R.string.ap_connect_success));
        node.setFailString(getString(R.string.ap_connect_failed));
        mConfigStatusNodeManager.addConfigStatusNode(node);
        node = new ConfigStatusNode(MSG_CONNNECT_INTERNET, "CONNNECT_INTERNET", PROGRESS_BAR_80);
        node.setSucString(getString(R.string.network_authorization_success));
        node.setFailString(getString(R.string.network_authorization_failed));
        mConfigStatusNodeManager.addConfigStatusNode(node);
        node = new ConfigStatusNode(MSG_SUC_ALL, "SUC_ALL", PROGRESS_BAR_100);
        mConfigStatusNodeManager.addConfigStatusNode(node);
        
        /*
         *below for device state change
         */
        node = new ConfigStatusNode(MSG_STATION_IDLE, "STATION_IDLE", PROGRESS_BAR_40);
        node.setCurrentString(getString(R.string.device_config_active));
        mConfigStatusNodeManager.addConfigStatusNode(node);
        
        node = new ConfigStatusNode(MSG_STATION_CONNECTING, "STATION_CONNECTING", PROGRESS_BAR_40);
        node.setCurrentString(getString(R.string.device_config_active));
        mConfigStatusNodeManager.addConfigStatusNode(node);
        
        node =
            new ConfigStatusNode(MSG_STATION_WRONG_PASSWORD, "STATION_WRONG_PASSWORD",
                PROGRESS_BAR_40);
        node.setCurrentString(getString(R.string.device_config_password_error));
        mConfigStatusNodeManager.addConfigStatusNode(node);
        
        node = new ConfigStatusNode(MSG_STATION_NO_AP_FOUND, "STATION_NO_AP_FOUND", PROGRESS_BAR_40);
        node.setCurrentString(getString(R.string.device_config_ap_not_found));
        mConfigStatusNodeManager.addConfigStatusNode(node);
        
        node =
            new ConfigStatusNode(MSG_STATION_CONNECT_FAIL, "STATION_CONNECT_FAIL", PROGRESS_BAR_40);
        node.setCurrentString(getString(R.string.device_config_active));
        mConfigStatusNodeManager.addConfigStatusNode(node);
        
        /*
         * we regard it as "we connect to target device's AP" if station got ip
         */
        node = new ConfigStatusNode(MSG_STATION_GOT_IP, "STATION_GOT_IP", PROGRESS_BAR_40);
        node.setCurrentString(getString(R.string.device_config_active));
        mConfigStatusNodeManager.addConfigStatusNode(node);
        
        node =
            new ConfigStatusNode(MSG_DEVICE_CONNECTING, "DEVICE_CONNECTING", PROGRESS_BAR_40);
        node.setCurrentString(getString(R.string.device_config_active));
        mConfigStatusNodeManager.addConfigStatusNode(node);
        
        node =
            new ConfigStatusNode(MSG_DEVICE_ACTIVE_DONE, "DEVICE_ACTIVE_DONE", PROGRESS_BAR_40);
        node.setCurrentString(getString(R.string.device_config_active_done));
        mConfigStatusNodeManager.addConfigStatusNode(node);
        
        node =
            new ConfigStatusNode(MSG_DEVICE_ACTIVE_FAIL, "DEVICE_ACTIVE_FAIL", PROGRESS_BAR_40);
        node.setCurrentString(getString(R.string.device_config_active_failed));
        mConfigStatusNodeManager.addConfigStatusNode(node);
        
        node =
            new ConfigStatusNode(MSG_DEVICE_CONNECT_SERVER_FAIL,
                "DEVICE_CONNECT_SERVER_FAIL",
                PROGRESS_BAR_40);
        node.setCurrentString(getString(R.string.device_config_ap_not_connected));
        mConfigStatusNodeManager.addConfigStatusNode(node);
    }
    
    /**
     * Called when the service is first created
     */
    @Override
    public void onCreate()
    {
        super.onCreate();
        initConfigStatusNodeManager();
        mWifiAdmin = WifiAdmin.getInstance();
        // The handler keeps only a weak reference to this service, so pending status messages do
        // not hold the service alive.
        mStatusHandler = new StatusHandler(DeviceConfigService.this);
        // avoiding deleting device
        DeletingPeriodFixedDelayHelper.getInstance().cancel(true);
    }
    
    /**
     * Starts configuring the current device when a client binds
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        // Configuration needs a current device; without one, only the "no configurable devices"
        // broadcast is sent, although the binder is still returned.
        EspDeviceAbs device = EspUITransmitter.getInstance().getEspCurrentDevice();
        if (device == null)
        {
            // show "no configurable devices" immediately
            sendBroadcastAction(DEVICE_NULL);
        }
        else
        {
            config();
        }
        return mBinder;
    }
    
    /**
     * Called if the client unbinds from the service
     */
    @Override
    public boolean onUnbind(Intent intent)
    {
        // Stops the clock, cancels the master task and interrupts the worker, so nothing keeps
        // polling or configuring after the client leaves. Clearing the static
        // GetStatusTaskSyn.mRun flag signals the status task to stop.
        if (mClockThread != null)
        {
            mClockThread.interrupt();
            mClockThread = null;
        }
        if (mMasterTask != null)
        {
            mMasterTask.cancel(true);
            mMasterTask = null;
        }
        if (mWorkThread != null)
        {
            mWorkThread.interrupt();
            mWorkThread = null;
        }
        GetStatusTaskSyn.mRun = false;
        // Returning false means the system is not asked to call onRebind for later clients.
        return false;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Re-initialises the deleting helper that onCreate cancelled and the worker paused.
        DeletingPeriodFixedDelayHelper.init();
    }
    
    /** Thread running the configuring tasks */
    private Thread mWorkThread = null;
    /** Time value, Running per second to satisfy ProgressBar's progress */
    private Thread mClockThread = null;
    /** The binder which be returned to the client by the onBind method */
    private ConfigBinder mBinder = new ConfigBinder();
    
    /*
     * view part
     */
    private String mProgressTitle = "";
    /**
     * Last progress value taken from the current status node; it is read by sendBroadcastAction on
     * NEXT.
     */
    private int mProgressBarCount = 0;
    
    /**
     * mLocked must be true before the clock starts, otherwise its loop would break on the first
     * pass. startTimingNew blocks until the worker started by startConfigingNew has set
     * mMasterTask.
     */
    private void config()
    {
        // Init the config data and set locked progress
        mLocked = true;
        startConfigingNew();
        startTimingNew();
    }
    
    /**
     * Run the thread of the tasks
     */
    private void startConfigingNew()
    {
        Logger.d(TAG, "startConfigingNew()");
        
        // Resets the status manager so that a repeated run starts from its initial state instead
        // of the previous result.
        mConfigStatusNodeManager.restart();

        // A second start is ignored while mWorkThread is still set; STOP and onUnbind clear it.
        if (mWorkThread == null)
        {
            mWorkThread = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    // pause DeletingPeriodHelper before configuring
                    DeletingPeriodFixedDelayHelper.getInstance().pauseAsyn();
                    
                    EspUITransmitter transmitter = EspUITransmitter.getInstance();
                    EspDeviceAbs device = transmitter.getEspCurrentDevice();
                    // The device status is reset here and again on success, so the UI does not
                    // rely on a status read before configuration.
                    device.getStatusDeviceLink().setStatusUnknown();
                    
                    CachedThreadPool cachedThreadPool = CachedThreadPool.getInstance();
                    // mMasterTask is assigned on this worker thread, once its sub-tasks are in
                    // (the clock thread's isFinished() needs them). startTimingNew polls for it on
                    // the calling thread. This thread keeps its own reference, as onUnbind clears
                    // the field.
                    final SettingSynCompositionMastertask masterTask =
                        new SettingSynCompositionMastertask("SettingSynCompositionMastertask",
                            cachedThreadPool);
                    // The sub-tasks are added in the order shown below. The numbers in each
                    // attribute are given in milliseconds: for example, 2 * 6 * 1000 here is 12000
                    // ms, and the internet check uses 3 * 20 * 1000 = 60000 ms.
                    ConnectIOTDeviceTaskSyn taskConnectIOTDeviceTask =
                        new ConnectIOTDeviceTaskSyn("ConnectIOTDeviceTask",
                            cachedThreadPool,
                            device,
                            mWifiAdmin);
                    TaskSynCompositionAttribute attrConnectIOTDeviceTask =
                        new TaskSynCompositionAttribute(TimeUnit.MILLISECONDS,
                            2 * 6 * 1000,
                            3,
                            0L,
                            0L,
                            0L);
                    masterTask.addSubTask(taskConnectIOTDeviceTask, attrConnectIOTDeviceTask);
                    ConfigDeviceTaskSyn taskConfigDeviceTask =
                        new ConfigDeviceTaskSyn("ConfigDeviceTaskSyn", cachedThreadPool, device);
                    TaskSynCompositionAttribute attrConfigDeviceTask =
                        new TaskSynCompositionAttribute(TimeUnit.MILLISECONDS,
                            6 * 1000,
                            3,
                            0L,
                            0L,
                            0L);
                    masterTask.addSubTask(taskConfigDeviceTask, attrConfigDeviceTask);
                    // because we start this solution again we could not make sure that the host we
                    // have connected to is our target device,
                    // so it's necessary to reconnect it
                    taskConnectIOTDeviceTask.setTaskName("ConnectIOTDeviceTask2");
                    // The same task object and the same attribute object are added a second time
                    // under the new name. changeConfigState matches only "ConnectIOTDeviceTask",
                    // so a last result of "ConnectIOTDeviceTask2" falls through every branch and
                    // leaves the state unchanged.
                    masterTask.addSubTask(taskConnectIOTDeviceTask, attrConnectIOTDeviceTask);
                    // The status task posts device-status codes to mStatusHandler, which is how
                    // the MSG_STATION_* and MSG_DEVICE_* nodes get selected.
                    GetStatusTaskSyn taskGetStatusTask =
                        new GetStatusTaskSyn("GetStatusTaskSyn",
                            cachedThreadPool,
                            mStatusHandler);
                    TaskSynCompositionAttribute attrGetStatusTask =
                        new TaskSynCompositionAttribute(TimeUnit.MILLISECONDS,
                            2 * 60 * 1000,
                            1,
                            0L,
                            0L,
                            0L);
                    masterTask.addSubTask(taskGetStatusTask, attrGetStatusTask);
                    ConnectAPTaskSyn taskConnectAPTask =
                        new ConnectAPTaskSyn("ConnectAPTaskSyn", cachedThreadPool, mWifiAdmin);
                    TaskSynCompositionAttribute attrConnectAPTask =
                        new TaskSynCompositionAttribute(TimeUnit.MILLISECONDS,
                            30 * 1000,
                            3,
                            1 * 1000,
                            0L,
                            0L);
                    masterTask.addSubTask(taskConnectAPTask, attrConnectAPTask);
                    CheckInternetTaskSyn taskCheckInternetTask =
                        new CheckInternetTaskSyn("CheckInternetTaskSyn", cachedThreadPool, device);
                    TaskSynCompositionAttribute attrCheckInternetTask =
                        new TaskSynCompositionAttribute(TimeUnit.MILLISECONDS,
                            3 * 20 * 1000,
                            20,
                            0L,
                            3000L,
                            0L);
                    masterTask.addSubTask(taskCheckInternetTask, attrCheckInternetTask);
                    // Published only after every sub-task is added, because the clock thread
                    // starts calling isFinished and getLastSucResult as soon as it sees a non-null
                    // value.
                    mMasterTask = masterTask;
                    // Runs the composition from this worker thread, passing a limit of 10 * 24 =
                    // 240 seconds.
                    masterTask.executeSyn(10 * 24, TimeUnit.SECONDS);
                }
            });
            mWorkThread.start();
        }
    }
    
    /**
     * Run a clock to take charge of notify ProgressBar's end and the counter + 1
     */
    private void startTimingNew()
    {
        // Busy-waits in 100 ms steps until the worker publishes the master task, so any caller of
        // config() is held up until the sub-tasks are built.
        Logger.d(TAG, "startTiming()");
        // waiting for mMasterTask to be initialized
        while (mMasterTask == null)
        {
            Util.Sleep(100);
        }
        // the clock thread keeps its own reference, as onUnbind clears the field
        final SettingSynCompositionMastertask masterTask = mMasterTask;
        
        // Sends progress 0 together with the title still held in mProgressTitle.
        sendBroadcastAction(START);
        
        if (mClockThread == null)
        {
            mClockThread = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Each tick reads isFinished before updating the state, so the final state is
                    // still applied once before the loop breaks without another NEXT broadcast.
                    boolean isFinished = masterTask.isFinished();
                    while (!isFinished)
                    {
                        isFinished = masterTask.isFinished();
                        changeConfigState(masterTask);
                        // for View display
                        // check if the next is over or not to have time to change to next state
                        if (mLocked)
                        {
                            // change mProgressTitle before confguringcount++, or give animation from
                            // 0->40 instead of 20->40 when we get IP from station
                            String newProgressTitle = getProgressTitle();
                            if (newProgressTitle != null)
                            {
                                mProgressTitle = newProgressTitle;
                            }
                            
                            mProgressBarCount = getCurrentProgress();
                            
                            // check for not to sent unnecessary broad cast
                            if (isFinished)
                            {
                                break;
                            }
                            
                            sendBroadcastAction(NEXT);
                            
                        }
                        else
                        {
                            // mLocked turns false only through STOP, which ends the loop early.
                            break;
                        }
                        // for second count
                        try
                        {
                            Thread.sleep(1000);
                        }
                        catch (InterruptedException e)
                        {
                            // Interruption, for example from onUnbind, ends the thread without
                            // running the success or failure handling below.
                            return;
                        }
                    }
                    
                    // Main doing after finishing all tasks
                    boolean isSuc = masterTask.isSuc();
                    // Success sends the finish broadcast only. Failure marks the current node
                    // finished and failed, so getProgressTitle returns that node's failure string,
                    // for example the AP-connect failure text with progress 60.
                    if (isSuc)
                    {
                        configSucAction();
                    }
                    else
                    {
                        // if it is failed to configure
                        mConfigStatusNodeManager.setFinished();
                        mConfigStatusNodeManager.setIsSuc(false);
                        
                        String newProgressTitle = getProgressTitle();
                        if (newProgressTitle != null)
                        {
                            mProgressTitle = newProgressTitle;
                        }
                        
                        mProgressBarCount = getCurrentProgress();
                        
                        // STOP is sent from this clock thread itself, so it interrupts its own
                        // thread just before the thread returns.
                        sendBroadcastAction(STOP);
                    }
                
                }
            });
            mClockThread.start();
        }
    }
    
    /**
     * Change the state of current Computation
     */
    private void changeConfigState(SettingSynCompositionMastertask masterTask)
    {
        // The name of the last sub-task that succeeded decides the step. Example:
        // "ConfigDeviceTaskSyn" selects CONFIG_DEVICE marked successful, so the next tick shows
        // the device-connect success text at progress 20.
        String result = masterTask.getLastSucResult();
        Logger.e(TAG, "changeConfigState() result=" + result);

        // Null means no sub-task has succeeded yet, so the start node (progress 0) is selected
        // again on every tick.
        if (result == null)
        {
            mConfigStatusNodeManager.setCurrentStatusByMessageWhat(MSG_CONFIG_START);
            return;
        }

        if (result.equals("ConnectIOTDeviceTask"))
        {
            // no state change after connecting to the device
            return;
        }
        
        if (result.equals("ConfigDeviceTaskSyn"))
        {
            mConfigStatusNodeManager.setCurrentStatusByMessageWhat(MSG_CONFIG_DEVICE);
            mConfigStatusNodeManager.setCurrentConfigStatusNodeSuc();
            return;
        }
        
        // Leaving the state alone here keeps whatever device status StatusHandler set most
        // recently.
        if (result.equals("GetStatusTaskSyn"))
        {
            // the device status is updated through mStatusHandler
            return;
        }
        
        if (result.equals("ConnectAPTaskSyn"))
        {
            mConfigStatusNodeManager.setCurrentStatusByMessageWhat(MSG_CONNECT_AP);
            mConfigStatusNodeManager.setCurrentConfigStatusNodeSuc();
            return;
        }
        
        if (result.equals("CheckInternetTaskSyn"))
        {
            // finishing the internet check passes through the internet state to the all-success state
            mConfigStatusNodeManager.setCurrentStatusByMessageWhat(MSG_CONNNECT_INTERNET);
            // SUC_ALL is the node left current, so the bar reaches 100. Only that node is marked
            // successful, and it has no strings, so the title stays as it was.
            mConfigStatusNodeManager.setCurrentStatusByMessageWhat(MSG_SUC_ALL);
            mConfigStatusNodeManager.setCurrentConfigStatusNodeSuc();
            return;
        }
    }

    /**
     * Static nested handler holding a weak reference, so the service can be collected; messages
     * arriving after that are dropped.
     */
    private static class StatusHandler extends Handler
    {
        private WeakReference<DeviceConfigService> mService;

        public StatusHandler(DeviceConfigService service)
        {
            mService = new WeakReference<DeviceConfigService>(service);
        }

        @Override
        public void handleMessage(Message msg)
        {

            Logger.x("status = " + msg.what);
            DeviceConfigService service = mService.get();
            if (service != null)
            {
                // Message.what is used directly as a node id, so the codes GetStatusTaskSyn posts
                // must match the ids registered in initConfigStatusNodeManager.
                service.mConfigStatusNodeManager.setCurrentStatusByMessageWhat(msg.what);
            }
        }
    }
    
    private int getCurrentProgress()
    {
        return mConfigStatusNodeManager.getCurrentProgressValue();
    }
    
    private void configSucAction()
    {
        // after configuring, the device's state is uncertain
        EspUITransmitter transmitter = EspUITransmitter.getInstance();
        EspDeviceAbs device = transmitter.getEspCurrentDevice();
        device.getStatusDeviceLink().setStatusUnknown();
        sendBroadcast(new Intent("espressif.action.finish.configuring"));
    }
    
    /**
     * Picks the success or failure string for a finished node and the in-progress string
     * otherwise; any of them may be null when the node never had it set, and callers then keep the
     * old title.
     */
    private String getProgressTitle()
    {
        ConfigStatusNode currentNode = this.mConfigStatusNodeManager.getCurrentConfigStatusNode();
        if(currentNode .getIsFinished())
        {
            if(currentNode .getIsSuc())
            {
                return currentNode.getSucString();
            }
            else
            {
                return currentNode.getFailString();
            }
        }
        else
        {
            return currentNode.getCurrentString();
        }
    }
    
    /**
     * True from config() until a STOP broadcast.
     */
    public boolean isLocked()
    {
        return mLocked;
    }
    
    /**
     * Gives bound clients in the same process direct access to this service instance.
     */
    class ConfigBinder extends Binder
    {
        DeviceConfigService getService()
        {
            return DeviceConfigService.this;
        }
    }
}
