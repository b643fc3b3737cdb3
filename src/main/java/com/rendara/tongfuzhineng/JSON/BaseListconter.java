/*
 * Shares its simple name with its base in the been package, so the base is written fully
 * qualified.
 */
package com.rendara.tongfuzhineng.JSON;

/**
 * Base of the list beans of this package that the server's JSON is parsed into.
 */
public class BaseListconter extends com.rendara.tongfuzhineng.been.BaseListconter {
	private static final long serialVersionUID = 1L;

}
