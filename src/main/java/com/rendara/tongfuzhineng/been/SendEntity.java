/*
 * Empty class with no fields or methods; instances carry only their type.
 */
package com.rendara.tongfuzhineng.been;

public class SendEntity {
}
