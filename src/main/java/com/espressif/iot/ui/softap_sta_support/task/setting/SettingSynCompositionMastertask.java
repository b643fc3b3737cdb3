/*
 * Acts as a composition master task with no work of its own: callTask always returns null, init
 * does nothing, and actionFail2 only writes a debug log.
 */
package com.espressif.iot.ui.softap_sta_support.task.setting;

import com.ralvenor.threadpool.Logger;
import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.abs.composition.TaskSynCompositionAbs;

/**
 * Setting Syn Composition mastertask
 */
public class SettingSynCompositionMastertask extends TaskSynCompositionAbs<String> {
    
    public static final String TAG = SettingSynCompositionMastertask.class.getSimpleName();
    
    public SettingSynCompositionMastertask(String taskName, ThreadPool threadpool) {
        super(taskName, threadpool);
    }

    @Override
    protected void actionFail2() {
        Logger.d(TAG, "actionFail2()");
    }

    @Override
    protected String callTask() throws Exception {
        // Null is the same result the sibling tasks in this package return on failure.
        return null;
    }

    @Override
    protected void init() {

    }
}
