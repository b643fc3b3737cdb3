/*
 * Formats each message with its level, tag and the calling thread's name, then prints it: errors
 * and warnings go to standard error, everything else to standard output.
 */
package com.ralvenor.threadpool;

/**
 * Log of the thread pool. It writes to the standard streams, so the tasks and the demos log the
 * same way on a plain JVM and on Android.
 */
public class Logger {

	private static void log(String level, String tag, String msg) {
		// For example, level D, tag Pool, thread main and message start give D/Pool(main): start.
		final String line = level + "/" + tag + "(" + Thread.currentThread().getName() + "): " + msg;
		if ("E".equals(level) || "W".equals(level)) {
			System.err.println(line);
		} else {
			System.out.println(line);
		}
	}

	public static void d(String tag, String msg) {
		log("D", tag, msg);
	}

	public static void i(String tag, String msg) {
		log("I", tag, msg);
	}

	public static void w(String tag, String msg) {
		log("W", tag, msg);
	}

	public static void e(String tag, String msg) {
		log("E", tag, msg);
	}
}
