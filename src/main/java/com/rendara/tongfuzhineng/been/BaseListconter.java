/*
 * An empty Serializable root, so every list bean that extends it is serializable under a fixed
 * version id.
 */
package com.rendara.tongfuzhineng.been;

import java.io.Serializable;

/**
 * Base of the list beans that the server's JSON is parsed into.
 */
public class BaseListconter implements Serializable {
	private static final long serialVersionUID = 1L;

}
