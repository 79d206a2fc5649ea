/*
 * Serializable description of one lock screen mode. It holds ids, either a layout id or a
 * ready-made View, status bar and app-lock flags, and optional name/value extra data. The
 * constructor used decides whether the mode is layout-based (inner) or view-based. The secure flag
 * and locker params are set afterwards through setters.
 */
package com.taltatro.core.engine.lock;

import android.view.View;

import com.taltatro.sdk.LockerParams;

import java.io.Serializable;

public final class LockScreenMode implements Serializable {
	/**
	 * The secure flag and lockerParams are assigned only by their setters, so they stay false and
	 * null until a caller sets them.
	 */
	private boolean secure;
	private LockerParams lockerParams;
	private boolean statusBarEnabled;
	private boolean markAppLock;
	private ExtraData extraData;

	/**
	 * Plain name/value pair with public fields; both stay null when the no-argument constructor is
	 * used.
	 */
	public final static class ExtraData implements Serializable {
		public String name;
		public String value;

		public ExtraData() {
		}

		public ExtraData(String name, String value) {
			this.name = name;
			this.value = value;
		}
	}

	/**
	 * The -1 defaults matter for the View constructor, which never assigns layoutId, so view-based
	 * modes report layoutId -1.
	 */
	private int modeId = -1;
	private int viewId ;
	private int layoutId = -1;
	private View modeView;
	private boolean innerModeView;

	/**
	 * Layout-based mode: there is no View object yet, innerModeView is true and markAppLock is
	 * true.
	 */
	public LockScreenMode(int modeId, int viewId, int layoutId, boolean statusBarEnabled, ExtraData extraData) {
		this.modeId = modeId;
		this.viewId = viewId;
		this.layoutId = layoutId;
		this.modeView = null;
		this.innerModeView = true;
		this.statusBarEnabled = statusBarEnabled;
		this.extraData = extraData;
		this.markAppLock = true;
	}

	/**
	 * View-based mode: innerModeView and markAppLock are false, layoutId stays -1 and extraData
	 * stays null.
	 */
	public LockScreenMode(int modeId, int viewId, View securityView, boolean statusBarEnabled) {
		this.modeId = modeId;
		this.viewId = viewId;
		this.modeView = securityView;
		this.innerModeView = false;
		this.statusBarEnabled = statusBarEnabled;
		this.markAppLock = false;
	}

	public final boolean isSecure() {
		return secure;
	}
	
	public final void setSecure(boolean secure) {
		this.secure = secure;
	}

	public final LockerParams getLockerParams() {
		return lockerParams;
	}

	public final void setLockerParams(LockerParams lockerParams) {
		this.lockerParams = lockerParams;
	}

	public final boolean isStatusBarEnabled() {
		return statusBarEnabled;
	}

	public final boolean isMarkAppLock() {
		return markAppLock;
	}

	public final ExtraData getExtraData() {
		return extraData;
	}

	public final int getModeId() {
		return modeId;
	}

	public final int getViewId() {
		return viewId;
	}

	public final int getLayoutId() {
		return layoutId;
	}

	public final View getModeView() {
		return modeView;
	}

	public final boolean isInnerModeView() {
		return innerModeView;
	}

	@Override
	public final String toString() {
		// The labels differ from the field names, for example modeView prints as mLockModeView and
		// markAppLock as isMarkAppLockView.
		return "LockPatternMode [mModeId=" + modeId + ", viewId="
				+ viewId + ", layoutId=" + layoutId + ", mLockModeView=" + modeView
				+ ", isInnerModeView=" + innerModeView + ", isMarkAppLockView=" + markAppLock
				+ ", extraDataWrapper=" + extraData + ", enableStatusBar="
				+ statusBarEnabled + ", mLockerParams=" + lockerParams
				+ ", isSecure=" + secure + "]";
	}

}
