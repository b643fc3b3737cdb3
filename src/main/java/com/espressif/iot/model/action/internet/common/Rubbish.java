/*
 * Declares an empty public class in the common package, with no members.
 */
package com.espressif.iot.model.action.internet.common;

public class Rubbish {}
