/*
 * Holds a list of Users under the Usersliset property in a BaseListconter subclass.
 */
package com.rendara.tongfuzhineng.been;

import java.util.ArrayList;
import java.util.List;

public class Userjson extends BaseListconter{
	/**
	 * Initialized empty, so the getter starts out returning a non-null list.
	 */
	private List<Users> Usersliset=new ArrayList<Users>();

	public List<Users> getUsersliset() {
		return Usersliset;
	}

	public void setUsersliset(List<Users> usersliset) {
		Usersliset = usersliset;
	}
	
}
