/*
 * Carries the int code of one failed request; the code is set only at construction.
 */
package com.rendara.guanlaoyef.Event;

/**
 * A failed request: the HTTP status (or AQuery's negative error code).
 */
public class ErrormessageEvent {
	private int code;

	public ErrormessageEvent(int code) {
		this.code = code;
	}
}
