/*
 * An empty type with no fields; its only shown use is as the parameter of
 * Sockectclick.countDownAsync.
 */
package com.rendara.tongfuzhineng.tianran.socrect;

public class CountDownEvent {
}
