/*
 * Records crashes as the process-wide uncaught-exception handler. init() points the report
 * directory at files/crash and puts the singleton in front of whatever default handler was there.
 * uncaughtException writes the stack trace to a file named by the current millisecond time, then
 * passes the exception on so the usual crash behaviour still follows. sendPreviousReportsToServer,
 * called on a later run, logs each saved file and deletes it.
 */
package com.espressif.iot.crashcatch;

import android.content.Context;

import com.espressif.iot.util.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.nio.file.Files;

/**
 * Writes the stack trace of an uncaught exception to files/crash/ before the process dies. The
 * code names no report server, so sendPreviousReportsToServer() hands the saved reports to the log
 * and removes them.
 */
public class CrashHandler implements UncaughtExceptionHandler
{
    private static final String TAG = "CrashHandler";
    
    private static final CrashHandler instance = new CrashHandler();
    
    private UncaughtExceptionHandler mDefaultHandler;
    
    private File mReportDir;
    
    public static CrashHandler getInstance()
    {
        return instance;
    }
    
    /**
     * This must run before the other two methods, since both use mReportDir.
     */
    public void init(Context context)
    {
        mReportDir = new File(context.getFilesDir(), "crash");
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    
    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        // The directory is created only at crash time. A failed write is just logged, and the
        // earlier handler still runs.
        mReportDir.mkdirs();
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(mReportDir, System.currentTimeMillis() + ".txt"))))
        {
            ex.printStackTrace(writer);
        }
        catch (Exception e)
        {
            Logger.e(TAG, "can't save the crash report: " + e);
        }
        if (mDefaultHandler != null)
        {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
    
    public void sendPreviousReportsToServer()
    {
        File[] reports = mReportDir.listFiles();
        // listFiles returns null when the directory is missing, which is the case before any
        // crash.
        if (reports == null)
        {
            return;
        }
        for (File report : reports)
        {
            try
            {
                Logger.e(TAG, "crash report " + report.getName() + ":\n" + new String(Files.readAllBytes(report.toPath()), "UTF-8"));
            }
            catch (Exception e)
            {
                Logger.w(TAG, "can't read " + report + ": " + e);
            }
            // A report is deleted even when it could not be read, so the same file is not tried
            // again on every run.
            report.delete();
        }
    }
}
