/*
 * Declares an empty public class with no fields or methods.
 */
package com.rendara.tongfuzhineng.service;

public class AppBrodCast {

}
