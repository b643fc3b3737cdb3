/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. The app only
 * declares a field of this type and never creates one.
 */
package com.baidu.mapapi;

public class BMapManager {
}
