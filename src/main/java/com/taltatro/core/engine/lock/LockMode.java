/*
 * Describes one lock screen mode for LockScreenView. It holds a mode ID that decides whether a
 * switch happens, the flipper child ID used to find its view, and either a layout to inflate
 * (inner mode) or a ready-made View. It also carries a security flag, LockerParams handed to the
 * view when it is created, and optional label data.
 */
package com.taltatro.core.engine.lock;

import android.view.View;

import com.android.lockscreen2345.R;
import com.taltatro.sdk.LockerParams;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 锁模式,LockMode对应{@link LockScreenView}的showLockMode参数
 *
 */
public final class LockMode implements Serializable {
	private boolean secure;

	/**
	 * LockScreenView compares this ID to decide whether a mode change is needed, so two modes with
	 * the same ID count as the same screen.
	 */
	private int modeId = -1;//LockMode ID

    private int viewId = -1;

	private int layoutId = -1; 

	private View modeView = null;

	/**
	 * True means LockScreenView inflates layoutId; false means it adds modeView directly.
	 */
	private boolean innerModeView = true;

	private boolean markAppLockView = false;

	private ExtraData extraData;

	private boolean statusBarEnabled = false;

	private LockerParams lockerParams;



	/**
	 * Default mode: ID 0, the built-in fancy view layout, and not marked as an app lock view.
	 */
	public LockMode(){
	    modeId = 0;
	    viewId  = R.id.layout_fancyview;
        layoutId = R.layout.default_locker_layout_fancyview;
        statusBarEnabled = false;
        innerModeView = true;

        markAppLockView = false;
	}

	/**
	 * 按布局ID加载界面的模式
	 * @param mode 模式ID
	 * @param pluginID 界面View的ID
	 * @param layoutId 需要显示的具体布局ID
	 * @param extraData {@link com.taltatro.core.engine.lock.LockMode.ExtraData}
	 */
	public LockMode(int mode, int pluginID, int layoutId, ExtraData extraData) {
		this.modeId = mode;
        this.viewId = pluginID;
		this.layoutId = layoutId;
		statusBarEnabled = false;
		this.extraData = extraData;
		// Only this constructor marks the mode as an app lock view.
		markAppLockView = true;
		innerModeView = true;
	}

	/**
	 * 直接使用外部提供的View作为界面的模式，没有具体的Layout
	 *
	 * @param mode	模式ID
	 * @param pluginID	界面View的ID
	 * @param view	界面View
	 */
	public LockMode(int mode, int pluginID, View view){
		this.modeId = mode;
        this.viewId = pluginID;
		this.modeView = view;
		// layoutId stays -1 here, because LockScreenView adds the supplied view instead of
		// inflating one.
		this.innerModeView = false;
		statusBarEnabled = false;
		markAppLockView = false;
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

	public final void setLockerParams(LockerParams params) {
		lockerParams = params;
	}

	public final boolean isMarkAppLockView() {
		return markAppLockView;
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

    /**
     * Android views are not serializable, so modeView is nulled during default serialization and
     * restored in finally even if writing fails. A deserialized copy therefore has no modeView.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        View view = modeView;
        modeView = null;
        try {
            out.defaultWriteObject();
        } finally {
            modeView = view;
        }
    }

    @Override
	public final String toString() {
		return "LockPatternMode [mModeId=" + modeId + ", viewId=" + viewId + ", layoutId="
				+ layoutId + ", mLockModeView=" + modeView + ", isInnerModeView="
				+ innerModeView + ", isMarkAppLockView=" + markAppLockView
				+ ", extraDataWrapper=" + extraData + ", enableStatusBar="
				+ statusBarEnabled + ", mLockerParams=" + lockerParams + ", isSecure=" + secure  + "]";
	}

	public static final class ExtraData implements Serializable{
		public String label;
		public String data;
		
		public ExtraData(){
			
		}
		
		public ExtraData(String label, String data){
			this.label = label;
			this.data = data;
		}
	}
	 
}
