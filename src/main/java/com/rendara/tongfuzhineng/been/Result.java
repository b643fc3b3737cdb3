/*
 * Carries an ErrorCode and ErrorMessage pair; OK() treats code 0 as success, and toString formats
 * both values.
 */
package com.rendara.tongfuzhineng.been;

/**
 * Api中返回的Result
 */
public class Result {
	private int ErrorCode;
	private String ErrorMessage;
	public boolean OK(){
		return ErrorCode==0;		//成功的标记为0
	}
	
	public int getErrorCode() {
		return ErrorCode;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public void setErrorCode(int errorCode) {
		ErrorCode = errorCode;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
	@Override
	public String toString() {
		// For ErrorCode 3 and a null message this yields "RESULT: CODE:3,MSG:null".
		return String.format("RESULT: CODE:%d,MSG:%s", ErrorCode,ErrorMessage);
	}
	
	
	
	

}
