/*
 * Hand-run scenarios for composite tasks. The first builds a synchronous master over subtasks on a
 * two-thread pool, blocks the main thread in executeSyn, and lets a watcher thread log progress
 * and cancel. The second builds an asynchronous master over synchronous example tasks on the
 * shared cached pool, polls its done map from a control thread, and adds a subtask while it runs.
 * main runs only the asynchronous scenario.
 */
package com.ralvenor.threadpool;

import com.ralvenor.threadpool.example.task.ExampleTaskSyn;
import com.ralvenor.threadpool.example.task.composition.asyn.ExampleTaskAsynComposition;
import com.ralvenor.threadpool.example.task.composition.syn.ExampleTaskSynCompositionMastertask;
import com.ralvenor.threadpool.example.task.composition.syn.ExampleTaskSynCompositionSubtask1;
import com.ralvenor.threadpool.example.task.composition.syn.ExampleTaskSynCompositionSubtask2;
import com.ralvenor.threadpool.task.abs.composition.TaskSynCompositionAttribute;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class Rubbish2 {

    private static void testSynComposition() {
        // A fresh pool owned by this scenario alone, unlike the static cached pool used further
        // down.
        ThreadPool twinsThreadPool = TwinsThreadPool.createSingleThreadPool();

        final ExampleTaskSynCompositionSubtask1 subtask1 = new ExampleTaskSynCompositionSubtask1(
                "subtask1", twinsThreadPool, 2);
        // The two attribute objects differ only in 5000 versus 3000; every other argument is the
        // same.
        final TaskSynCompositionAttribute subtask1attribute = new TaskSynCompositionAttribute(
                TimeUnit.MILLISECONDS, 5000, 2, 0, 0, 0);
        final ExampleTaskSynCompositionSubtask2 subtask2 = new ExampleTaskSynCompositionSubtask2(
                "subtask2", twinsThreadPool, 2);
        final TaskSynCompositionAttribute subtask2attribute = new TaskSynCompositionAttribute(
                TimeUnit.MILLISECONDS, 3000, 2, 0, 0, 0);
        final ExampleTaskSynCompositionMastertask mastertask = new ExampleTaskSynCompositionMastertask(
                "mastertask", twinsThreadPool);

        mastertask.addSubTask(subtask1, subtask1attribute);
        mastertask.addSubTask(subtask2, subtask2attribute);
        mastertask.addSubTask(subtask1, subtask1attribute);

        new Thread() {
            public void run() {

                // Each pass logs the last successful result and the failure flag, sleeps 5
                // seconds, then calls cancel(true). The first cancel therefore comes about 5
                // seconds in, and it repeats every 5 seconds until isFinished() reports true.
                boolean finished = mastertask.isFinished();
                while (!finished) {

                    String result = mastertask.getLastSucResult();
                    boolean isFail = mastertask.isFail();
                    Logger.d("new Thread()", "result = " + result);
                    Logger.d("new Thread()", "isFail = " + isFail);

                    try {
                        Thread.sleep(5000);
                        Logger.d("new Thread()", "cancel(true)");
                        mastertask.cancel(true);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    finished = mastertask.isFinished();
                }
            };
        }.start();

        // Blocks the main thread with a span of 3 + 4 + 8 = 15 seconds, while the watcher thread
        // may cancel the master about 5 seconds in.
        String result = mastertask.executeSyn(3 + 4 + 8, TimeUnit.SECONDS);
        Logger.d("main()", "result=" + result);
    }
    
    private static void testAsynComposition() {
        CachedThreadPool.init();
        final CachedThreadPool cachedThreadPool = CachedThreadPool.getInstance();
        final ExampleTaskAsynComposition mastertask = new ExampleTaskAsynComposition("mastertask", cachedThreadPool);
        final ExampleTaskSyn subtask1 = new ExampleTaskSyn("subtask1", cachedThreadPool, 5);
        final ExampleTaskSyn subtask2 = new ExampleTaskSyn("subtask2", cachedThreadPool, 3);
        // Uses the same name "subtask1" as subtask1 but is a separate object.
        final ExampleTaskSyn subtask1_rubbish = new ExampleTaskSyn("subtask1", cachedThreadPool, 5);
        
        mastertask.addSubTask(subtask1);
        mastertask.addSubTask(subtask2);
        mastertask.addSubTask(subtask1_rubbish);
        
        mastertask.executeAsyn();
        
        new Thread() {
            private static final String TAG = "ControlThread";
            int count = 0;
            @Override
            public void run() {
                // Polls every 100 ms. count reaches 45 after roughly 4.5 seconds plus logging
                // time, and the == test fires cancel(true) only once, because count keeps rising
                // past 45.
                while(!mastertask.isFinished()) {
                    Map<String, Integer> resultMap = mastertask.getDoneMap();
                    Set<String> taskNameSet = resultMap.keySet();
                    for (String taskName : taskNameSet) {
                        Integer result = resultMap.get(taskName);
                        Logger.d(TAG, "taskname=" + taskName + ", result=" + result);
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    count++;
                    if (count == 45) {
                        mastertask.cancel(true);
                    }
                }
                Logger.d(TAG, "finished");
            }
        }.start();
        
        new Thread() {
            private static final String TAG = "AddThread";

            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // About 2 seconds in, before the control thread's cancel at roughly 4.5 seconds, a
                // new subtask is added and executeAsyn is called a second time on the master
                // started above.
                ExampleTaskSyn subtask3 = new ExampleTaskSyn("subtask3", cachedThreadPool, 1);
                mastertask.addSubTask(subtask3);
                mastertask.executeAsyn();
                Logger.d(TAG, "new subtask is added");
            }
        }.start();
    }
    
    public static void main(String[] args) {
        testAsynComposition();
    }
}
