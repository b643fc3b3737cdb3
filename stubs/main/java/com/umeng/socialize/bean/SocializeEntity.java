/*
 * Stand-in for the Umeng social (share) SDK, which no registry serves. The shared entity a post reports.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
