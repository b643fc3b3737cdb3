/*
 * Declares an empty class with no fields or methods.
 */
package com.rendara.tongfuzhineng.net;

public class Messagmxl {
}
