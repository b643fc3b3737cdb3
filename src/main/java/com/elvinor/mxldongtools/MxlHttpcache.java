/*
 * Declares an empty public class with no members.
 */
package com.elvinor.mxldongtools;

public class MxlHttpcache {
}
