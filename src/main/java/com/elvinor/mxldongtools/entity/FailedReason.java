/*
 * Pairs a failure type, whose only value is ERROR_NETWORK, with the Throwable behind it.
 */
package com.elvinor.mxldongtools.entity;

/**
 * 请求失败的原因: 类型和异常
 */
public class FailedReason {
	public enum FailedType {
		ERROR_NETWORK
	}

	private FailedType failedType;
	private Throwable throwable;

	public FailedReason(FailedType failedType, Throwable throwable) {
		this.failedType = failedType;
		this.throwable = throwable;
	}
}
