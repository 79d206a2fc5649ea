package com.taltatro.sdk;

import java.io.Serializable;

/**
 * What the host tells a lock view: which of its widgets to add, the secure code, whether the
 * unlock track is hidden and whether the guide shows. Travels inside a LockMode, so it is
 * Serializable.
 */
public class LockerParams implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean addBatteryView;
    private boolean addSlideView;
    private boolean addWeatherTimeView;
    private boolean hideUnlockerTrack;
    private String secureCode;
    private boolean showGuide;
    private boolean isFirstInit;

    public LockerParams() {
    }

    public boolean isAddBatteryView() {
        return addBatteryView;
    }

    public void setAddBatteryView(boolean addBatteryView) {
        this.addBatteryView = addBatteryView;
    }

    public boolean isAddSlideView() {
        return addSlideView;
    }

    public void setAddSlideView(boolean addSlideView) {
        this.addSlideView = addSlideView;
    }

    public boolean isAddWeatherTimeView() {
        return addWeatherTimeView;
    }

    public void setAddWeatherTimeView(boolean addWeatherTimeView) {
        this.addWeatherTimeView = addWeatherTimeView;
    }

    public boolean isHideUnlockerTrack() {
        return hideUnlockerTrack;
    }

    public void setHideUnlockerTrack(boolean hideUnlockerTrack) {
        this.hideUnlockerTrack = hideUnlockerTrack;
    }

    public String getSecureCode() {
        return secureCode;
    }

    public void setSecureCode(String secureCode) {
        this.secureCode = secureCode;
    }

    public boolean isShowGuide() {
        return showGuide;
    }

    public void setShowGuide(boolean showGuide) {
        this.showGuide = showGuide;
    }

    public boolean isFirstInit() {
        return isFirstInit;
    }

    public void setIsFirstInit(boolean isFirstInit) {
        this.isFirstInit = isFirstInit;
    }
}
