/*
 * Measures wall-clock milliseconds between start and end, and can pad a run to a minimum duration
 * with sleep. The fields are volatile, so values written by one thread are visible to readers on
 * other threads.
 */
package com.ralvenor.threadpool.task;

import com.ralvenor.threadpool.Logger;

public class TaskTimer {

    private static final String TAG = "TaskTimer";
    private volatile long mStart, mEnd;
    private volatile long mMin;
    /**
     * Only stored and returned by its setter and getter here; nothing in this class reads it.
     */
    private volatile long mRestMilliSeconds;

    public void setRestMilliSeconds(long milliSeconds) {
        mRestMilliSeconds = milliSeconds;
    }

    public long getRestMilliSeconds() {
        return mRestMilliSeconds;
    }

    public void setMin(long min) {
        this.mMin = min;
    }

    public void sleep() {
        // With mMin 1000 and a measured 300 ms, this sleeps 700 ms; when the measured time reaches
        // mMin, it does not sleep.
        long sleepTime = mMin - (mEnd - mStart);
        Logger.d(TAG, "sleepTime=" + sleepTime);
        if (sleepTime > 0) {
            try {
                Logger.d(TAG, "sleepTime=" + sleepTime);
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                // The interrupt flag is set again, so the caller can still see the interruption
                // after this method returns normally.
                Thread.currentThread().interrupt();
            }
        }
    }

    public void start() {
        mStart = System.currentTimeMillis();
    }

    public void end() {
        mEnd = System.currentTimeMillis();
    }

    public long getSpendMillis() {
        return mEnd - mStart;
    }

    public long getSpendSeconds() {
        // Integer division truncates, so 1999 ms gives 1 second.
        return (mEnd - mStart) / 1000;
    }
}
