/*
 * Fragment that uses BaseFramView's shared list layout unchanged.
 */
package com.rendara.tongfuzhineng.view;

public class Qingjing extends  BaseFramView {
}
