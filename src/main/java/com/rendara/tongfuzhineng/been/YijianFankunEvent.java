/*
 * Carries one string; the only constructor requires it, and the setter can replace it later.
 */
package com.rendara.tongfuzhineng.been;

public class YijianFankunEvent {
    private String stryijian;
    public YijianFankunEvent(String stryijian) {
        this.stryijian = stryijian;
    }

    public String getStryijian() {
        return stryijian;
    }

    public void setStryijian(String stryijian) {
        this.stryijian = stryijian;
    }
}
