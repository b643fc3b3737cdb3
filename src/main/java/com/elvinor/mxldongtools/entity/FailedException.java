/*
 * Checked exception that carries only a message.
 */
package com.elvinor.mxldongtools.entity;

public class FailedException extends Exception {
	private static final long serialVersionUID = 1L;

	public FailedException(String message) {
		super(message);
	}
}
