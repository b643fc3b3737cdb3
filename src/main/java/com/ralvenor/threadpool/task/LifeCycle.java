/*
 * Holds one STATUS value for a task, starting at NOT_PREPARED. setStatus replaces it directly,
 * each isX method tests for exactly one state, and toString gives that state as text.
 */
package com.ralvenor.threadpool.task;

public class LifeCycle {

	private STATUS mStatus = STATUS.NOT_PREPARED;

	/**
	 * Any state may follow any other; no order of transitions is enforced here.
	 */
	public void setStatus(STATUS status) {
		mStatus = status;
	}

	public boolean isPrepared() {
		return mStatus == STATUS.PREPARED;
	}

	public boolean isPeriodic() {
		return mStatus == STATUS.PERIODIC;
	}

	public boolean isRunning() {
		return mStatus == STATUS.RUNNING;
	}

	public boolean isSchedule() {
		return mStatus == STATUS.SCHEDULE;
	}

	public boolean isStop() {
		return mStatus == STATUS.STOP;
	}

	public boolean isDone() {
		return mStatus == STATUS.DONE;
	}

	public boolean isFail() {
		return mStatus == STATUS.FAIL;
	}

	@Override
	public String toString() {
		// Every constant has a case, so str is non-null for any status set; after setStatus(null),
		// the switch throws NullPointerException.
		String str = null;
		switch (mStatus) {
		case NOT_PREPARED:
			str = "NOT PREPARED";
			break;
		case PREPARED:
			str = "PREPARED";
			break;
		case PERIODIC:
			str = "PERIODIC";
			break;
		case SCHEDULE:
			str = "SCHEDULE";
			break;
		case RUNNING:
			str = "RUNNING";
			break;
		case STOP:
			str = "STOP";
			break;
		case DONE:
			str = "DONE";
			break;
		case FAIL:
			str = "FAIL";
			break;
		}
		return str;
	}

}
