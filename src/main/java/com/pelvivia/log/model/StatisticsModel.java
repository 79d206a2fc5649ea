/*
 * A plain record of one page visit within a logging session: session and action identifiers, the
 * resume and pause times, the page's total time and an int flag isLaunchSended. Every field is
 * public and also has a getter and setter, and none of the setters check or derive values.
 */
package com.pelvivia.log.model;

public class StatisticsModel {
	public int _id;
	public String sessionId; // 会话ID
	public String actionId; // 操作ID
	public long onResumeTime; // 进入当前页面的时间
	public long onPauseTime; // 离开当前页面的时间
	/**
	 * Stored on its own; nothing in this class computes it from onResumeTime and onPauseTime.
	 */
	public long pageTotalTime; // 当前页面的总时间
    /**
     * Starts at 0; only the setter or direct field access changes it, and the class gives no
     * meaning to other values.
     */
    public int isLaunchSended = 0;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getActionId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	public long getOnResumeTime() {
		return onResumeTime;
	}

	public void setOnResumeTime(long onResumeTime) {
		this.onResumeTime = onResumeTime;
	}

	public long getOnPauseTime() {
		return onPauseTime;
	}

	public void setOnPauseTime(long onPauseTime) {
		this.onPauseTime = onPauseTime;
	}

	public long getPageTotalTime() {
		return pageTotalTime;
	}

	public void setPageTotalTime(long pageTotalTime) {
		this.pageTotalTime = pageTotalTime;
	}

    public int getIsLaunchSended() {
        return isLaunchSended;
    }

    public void setIsLaunchSended(int isLaunchSended) {
        this.isLaunchSended = isLaunchSended;
    }
}
