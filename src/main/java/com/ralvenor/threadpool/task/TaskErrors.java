package com.ralvenor.threadpool.task;

/**
 * TaskErrors provide general error cause may occur
 */
public class TaskErrors {

	public static final int NO_ERR = 0;

	/**
	 * Every error code is negative; only NO_ERR is zero.
	 */
	public static final int CANCEL = -125;

	public static final int TIMEOUT = -110;

	public static final int INTERRUPT = -4;

	public static final int EXECUTION_EXCEPTION = -153;

	/**
	 * getErrorStr return error cause 
	 * @param errorNumber error number
	 * @return error cause
	 */
	public static String getErrorStr(int errorNumber) {		
		String errorMessage = null;
		// Any number not listed here yields null, so a new constant needs its own case.
		switch (errorNumber) {
		case NO_ERR:
			errorMessage = "No Errors";
			break;
		case CANCEL:
			errorMessage = "Cancel";
			break;
		case TIMEOUT:
			errorMessage = "Time out";
			break;
		case INTERRUPT:
			errorMessage = "Interrupt";
			break;
		case EXECUTION_EXCEPTION:
			errorMessage = "ExecutionException";
			break;
		}
		return errorMessage;
	}


}
