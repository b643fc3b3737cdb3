/*
 * Wraps a list of Result entries in a BaseListconter subclass.
 */
package com.rendara.tongfuzhineng.been;

import java.util.ArrayList;
import java.util.List;

public class Resultjson extends BaseListconter {
	private static final long serialVersionUID = 1L;

	public Resultjson() {
		super();
	}
 
	/**
	 * Package-private and initialized empty, so getResultslist returns a non-null list unless
	 * setResultslist is given null.
	 */
	List<Result> resultslist =new ArrayList<Result>();

	public List<Result> getResultslist() {
		return resultslist;
	}

	public void setResultslist(List<Result> resultslist) {
		this.resultslist = resultslist;
	}
 
}
