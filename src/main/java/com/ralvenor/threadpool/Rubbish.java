/*
 * Hand-run scenarios for the pools and example tasks. Each method initialises a shared pool,
 * builds example tasks and starts them. A separate thread then sleeps and calls cancel(true) on
 * one task to show cancellation while work is under way. main runs only the synchronous scenario.
 */
package com.ralvenor.threadpool;

import com.ralvenor.threadpool.example.task.ExampleTaskAsyn;
import com.ralvenor.threadpool.example.task.ExampleTaskPeriodFixedDelayAsyn;
import com.ralvenor.threadpool.example.task.ExampleTaskPeriodFixedRateAsyn;
import com.ralvenor.threadpool.example.task.ExampleTaskScheduleAsyn;
import com.ralvenor.threadpool.example.task.ExampleTaskSyn;
import com.ralvenor.threadpool.task.abs.TaskAsynAbs;
import com.ralvenor.threadpool.task.abs.TaskPeriodAsynAbs;
import com.ralvenor.threadpool.task.abs.TaskScheduleAsynAbs;
import com.ralvenor.threadpool.task.abs.TaskSynAbs;

import java.util.concurrent.TimeUnit;

public class Rubbish {
	
	private static void testTaskSyn() {
		
		CachedThreadPool.init();
		final ThreadPool threadpool = CachedThreadPool.getInstance();

		final TaskSynAbs<?> task1 = new ExampleTaskSyn("task1", threadpool, 10);
		final TaskSynAbs<?> task2 = new ExampleTaskSyn("task2", threadpool, 5);
		final TaskSynAbs<?> task3 = new ExampleTaskSyn("task3", threadpool, 100);

		// These calls run on the main thread one after another, so task2's call starts only after
		// task1's returns. The spans passed are 1 + 2 = 3 seconds and 2 + 4 = 6 seconds.
		task1.executeSyn(1 + 2, TimeUnit.SECONDS);
		task2.executeSyn(2 + 4, TimeUnit.SECONDS);
				
		// 1秒后取消task3
		new Thread() {

			public void run() {

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Logger.i("new thread","cancel");
				task3.cancel(true);
			}

		}.start();
		
		// The canceller was started just before this call, so its 1-second sleep overlaps the call
		// and cancel(true) lands about 1 second into a 3-second span.
		task3.executeSyn(1 + 2, TimeUnit.SECONDS);

		// Stops the static cached executor shared by every CachedThreadPool caller, so any later
		// submit in this process is refused.
		threadpool.shutdownNow();
	}
	
    private static void testTaskAsyn() {
        CachedThreadPool.init();
        final ThreadPool threadpool = CachedThreadPool.getInstance();

        final TaskAsynAbs task1 = new ExampleTaskAsyn("task1", threadpool, 5);
        final TaskAsynAbs task2 = new ExampleTaskAsyn("task2", threadpool, 5);
        final TaskAsynAbs task3 = new ExampleTaskAsyn("task3", threadpool, 5);
        final TaskAsynAbs task4 = new ExampleTaskAsyn("task4", threadpool, 5);
        final TaskAsynAbs task5 = new ExampleTaskAsyn("task5", threadpool, 5);

        // The canceller below targets only task3, about 1 second after these five calls; the other
        // four are left running.
        task1.executeAsyn();
        task2.executeAsyn();
        task3.executeAsyn();
        task4.executeAsyn();
        task5.executeAsyn();

        new Thread() {

            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Logger.i("new thread","cancel");
                task3.cancel(true);
            }

        }.start();
    }

	
	private static void testPeriodFixedRateAsyn() {
		
		// Creates the scheduled executor with two core threads on first use only; a later init()
		// in another scenario reuses it.
		ScheduledThreadPool.init();
		final ThreadPool threadpool = ScheduledThreadPool.getInstance();
		
		final TaskPeriodAsynAbs task1FixedRate = new ExampleTaskPeriodFixedRateAsyn("111taskFixedRate", threadpool, 300,400, TimeUnit.MILLISECONDS );
		
		// Another thread cancels the task after 20 seconds. Nothing here shuts the scheduled
		// executor down, so its threads outlive this method.
		task1FixedRate.executeFixedRateAsyn();

		new Thread() {

			public void run() {

				try {
					Thread.sleep(20 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				task1FixedRate.cancel(true);
				Logger.i("new thread1","finished");
			}

		}.start();
		

	}
	
	private static void testPeriodFixedDelayAsyn() {
		
		ScheduledThreadPool.init();
		final ThreadPool threadpool = ScheduledThreadPool.getInstance();
		
		final TaskPeriodAsynAbs task1FixedDelay = new ExampleTaskPeriodFixedDelayAsyn("222taskFixedDelay", threadpool, 300, 400, TimeUnit.MILLISECONDS);
		
		task1FixedDelay.executeFixedDelayAsyn();

		new Thread() {

			public void run() {

				try {
					Thread.sleep(20 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				task1FixedDelay.cancel(true);
				Logger.i("new thread2","finished");
			}

		}.start();
		

	}
	
	private static void testTaskScheduleAsyn() {
		ScheduledThreadPool.init();
		final ThreadPool threadpool = ScheduledThreadPool.getInstance();
		
		// Here the canceller waits 5 seconds and then cancels task1, whatever state its scheduled
		// run has reached.
		final TaskScheduleAsynAbs task1 = new ExampleTaskScheduleAsyn("task1", threadpool, 1500, TimeUnit.MILLISECONDS, 10);
		
		task1.executeScheduleAsyn();

		new Thread() {

			public void run() {

				try {
					Thread.sleep(5 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				task1.cancel(true);
				Logger.i("new thread3","finished");
			}

		}.start();
		

	}

	public static void main(String[] args) {
		testTaskSyn();
		System.out.println("finish");
	}

}
