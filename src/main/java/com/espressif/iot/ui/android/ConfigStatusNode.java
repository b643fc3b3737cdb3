/*
 * Holds one step of the configuring. The message code, name and progress are fixed at
 * construction, while the titles can be set later. The finished and success flags are set and
 * reset by ConfigStatusNodeManager.
 */
package com.espressif.iot.ui.android;

/**
 * One step or device status of the configuring: its message code, its progress value, and the
 * titles shown while it is current, after it succeeded and after it failed (each may be null).
 */
public class ConfigStatusNode
{
    private final int mMsgWhat;
    
    private final String mName;
    
    private final int mProgress;
    
    /**
     * These titles are not set by the constructor and stay null until their setters run.
     */
    private String mCurrentString;
    
    private String mSucString;
    
    private String mFailString;
    
    /**
     * The two flags are volatile, so a thread reading a node sees the latest value written by
     * another thread.
     */
    private volatile boolean mIsFinished;
    
    private volatile boolean mIsSuc;
    
    public ConfigStatusNode(int msgWhat, String name, int progress)
    {
        mMsgWhat = msgWhat;
        mName = name;
        mProgress = progress;
    }
    
    public int getMsgWhat()
    {
        return mMsgWhat;
    }
    
    public int getProgress()
    {
        return mProgress;
    }
    
    public void setCurrentString(String currentString)
    {
        mCurrentString = currentString;
    }
    
    public String getCurrentString()
    {
        return mCurrentString;
    }
    
    public void setSucString(String sucString)
    {
        mSucString = sucString;
    }
    
    public String getSucString()
    {
        return mSucString;
    }
    
    public void setFailString(String failString)
    {
        mFailString = failString;
    }
    
    public String getFailString()
    {
        return mFailString;
    }
    
    public void setIsFinished(boolean isFinished)
    {
        mIsFinished = isFinished;
    }
    
    public boolean getIsFinished()
    {
        return mIsFinished;
    }
    
    public void setIsSuc(boolean isSuc)
    {
        mIsSuc = isSuc;
    }
    
    public boolean getIsSuc()
    {
        return mIsSuc;
    }
    
    @Override
    public String toString()
    {
        // Printing or logging a node shows its name.
        return mName;
    }
}
