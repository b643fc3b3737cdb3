/*
 * A composition task with no work of its own: init does nothing, callTask returns null at once,
 * and a failure is only logged through the thread pool library's Logger.
 */
package com.espressif.iot.ui.android.task.setting;

import com.ralvenor.threadpool.Logger;
import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.abs.composition.TaskSynCompositionAbs;

public class SettingSynCompositionMastertask extends TaskSynCompositionAbs<String>
{

    public static final String TAG = "SettingSynCompositionMastertask";
    
    public SettingSynCompositionMastertask(String taskName, ThreadPool threadpool)
    {
        super(taskName, threadpool);
    }

    @Override
    protected void init()
    {
        
    }

    @Override
    protected String callTask() throws Exception
    {
        
        return null;
    }

    @Override
    protected void actionFail2()
    {
        Logger.d(TAG, "actionFail2()");
    }
    
}
