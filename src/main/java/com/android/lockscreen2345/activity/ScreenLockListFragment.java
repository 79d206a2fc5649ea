/*
 * Settings page with two switches: one turns the lock screen on or off, the other turns the app
 * lock on or off and sets its lock type. Lock-screen state is kept in the ENABLE_LOCK preference
 * (0 on, -1 off) and reapplied in onResume. The app lock id is kept in APP_LOCK_ID (-1 off), and
 * each change is broadcast. Turning app lock on goes through startLockSetup, which opens a pattern
 * or number setup screen for a result; onActivityResult then routes the returned codes through
 * handleLockResult to setAppLock or clearAppLock.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.manager.AppLockManager;
import com.android.lockscreen2345.manager.PreferenceUtils;
import com.android.lockscreen2345.model.LockConfig;
import com.android.lockscreen2345.model.LockType;
import com.android.lockscreen2345.service.SLApplication;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.PagerFragment;
import com.taltatro.core.engine.image.ImageRecycler;
import com.taltatro.core.device.CommonTools;
import com.taltatro.engine.lock.model.LockInfo;

public class ScreenLockListFragment extends PagerFragment {

    private ImageView lockEnableSwitch;
    private RelativeLayout lockViewLayout;

    private ImageView appEnableSwitch;
    private View resetAppLockView;
    private RelativeLayout appViewLayout;

    /**
     * Lock the engine currently applies, reloaded in onResume and in disableLock.
     */
    private LockInfo currentLock;
    
    /**
     * Id of the active app lock, -1 when app lock is off; mirrors the APP_LOCK_ID preference.
     */
    int appLockId = -1;

    /**
     * Lock type requested by the latest startLockSetup, kept until the setup screen returns so
     * handleLockResult knows what to save; reset to -1 after a success.
     */
    private int pendingLockType = -1;

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        ImageRecycler.recycleViews(lockEnableSwitch, appEnableSwitch);
        CommonTools.forceGc();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateContent(R.layout.set_lockscreen_layout);

        appLockId = PreferenceUtils.getAppLockId();

        // init view for set screenlock
        lockEnableSwitch = (ImageView) findViewById(R.id.lock_enable);
        lockEnableSwitch.setOnClickListener(new LockEnableClickListener(this));

        lockViewLayout = (RelativeLayout) findViewById(R.id.lock_view);
        lockViewLayout.setOnClickListener(new LockViewClickListener(this));

        // The switch starts off and the row disabled; onResume sets the real state from the
        // preference.
        lockEnableSwitch.setSelected(false);
        lockViewLayout.setEnabled(false);

        // init view for interior screenlock

        appEnableSwitch = (ImageView) findViewById(R.id.app_enable);
        resetAppLockView = findViewById(R.id.reset_applock);
        appViewLayout = (RelativeLayout) findViewById(R.id.app_view);
        appViewLayout.setOnClickListener(new AppViewClickListener(this));

        // Restores the app lock state; either branch also rewrites the preference and sends the
        // broadcast.
        if (appLockId != -1) {
            setAppLock(appLockId);
        } else {
            clearAppLock();
        }

        appEnableSwitch.setOnClickListener(new AppEnableClickListener(this));
        resetAppLockView.setOnClickListener(new ResetClickListener(this));

    }

    /**
     * Broadcasts the app-lock state, 1 for on and 0 for off, under this action and extra key.
     */
    private void broadcastLockChanged(int value) {
        Intent applockChangedIntent = new Intent();
        applockChangedIntent.setAction("com.lockscreen.app_locker_apply_changed");
        applockChangedIntent.putExtra("app_locker_apply_changed", value);
        getActivity().sendBroadcast(applockChangedIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        currentLock = SLApplication.getLockEngine().getCurrentLock();
        // Only a stored 0 enables; any other value, including the -1 default, runs disableLock,
        // which also applies lock id 0.
        if (PreferenceUtils.getInt("ENABLE_LOCK", -1) == 0) {
            enableLock();
        } else {
            disableLock();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case 10005:
            // Result 10001 stores -1, so the next onResume turns the lock screen off.
            if (resultCode == 10001) {
                PreferenceUtils.putInt("ENABLE_LOCK", -1);
            }
            break;
        case 10006:
            if (resultCode == 10001) {
                clearAppLock();
            }
            break;
        case 10002:
            // A failed or cancelled app-lock setup turns app lock off.
            if (!handleLockResult(resultCode, data, 10002)) {
                clearAppLock();
            }
            break;
        case 10007:
            if (resultCode == 10001) {
                // Starts nine-pattern setup under request 10008, whose failure, unlike 10002,
                // leaves the app lock setting untouched.
                startLockSetup(LockType.NinePattern.value, 10008);
            }
            break;
        case 10008:
            handleLockResult(resultCode, data, 10008);
            break;
        case 10004:
            if (resultCode == 10001) {
                openActivity(new Intent(getActivity(),
                        AppLockListActivity.class));
            }
            // falls through to the default handling
        default:
            super.onActivityResult(requestCode, resultCode, data);
            break;
        }
    }

    public final void enableLock() {
        // When the engine has no current lock, loads and applies lock id 0 and shows a toast
        // before marking the lock as on.
        if (currentLock == null) {
            LockConfig lockConfig = new LockConfig();
            lockConfig.setLockId(0);
            currentLock = AppLockManager.loadLock(lockConfig);
            AppLockManager.applyLock(currentLock);
            ToastHelper.showShort("锁屏应用异常，已重置为四点锁屏");
        }

        lockEnableSwitch.setSelected(true);
        lockViewLayout.setEnabled(true);
        PreferenceUtils.putInt("ENABLE_LOCK", 0);
        TextView lockTypeView = (TextView) lockViewLayout.findViewById(R.id.lock_type);
        lockTypeView.setText(currentLock.getDisplayName());
    }

    final void disableLock() {
        lockEnableSwitch.setSelected(false);
        lockViewLayout.setEnabled(false);
        PreferenceUtils.putInt("ENABLE_LOCK", -1);

        TextView lockTypeView = (TextView) lockViewLayout.findViewById(R.id.lock_type);
        lockTypeView.setText(R.string.sl_lock_type_none);

        // Applies lock id 0 and reloads currentLock from the engine, so the field reflects what is
        // actually applied.
        LockConfig lockConfig = new LockConfig();
        lockConfig.setLockId(0);
        LockInfo lockinfo = AppLockManager.loadLock(lockConfig);
        AppLockManager.applyLock(lockinfo);

        currentLock = SLApplication.getLockEngine().getCurrentLock();

    }

    private void clearAppLock() {
        appLockId = -1;
        PreferenceUtils.putInt("APP_LOCK_ID", -1);

        appEnableSwitch.setSelected(false);
        appViewLayout.setEnabled(false);
        resetAppLockView.setEnabled(false);
        broadcastLockChanged(0);
    }

    private void setAppLock(int appLockId) {
        this.appLockId = appLockId;
        PreferenceUtils.putInt("APP_LOCK_ID", appLockId);

        appEnableSwitch.setSelected(true);
        appViewLayout.setEnabled(true);
        resetAppLockView.setEnabled(true);
        broadcastLockChanged(1);
    }

    static void startAppLockSetup(ScreenLockListFragment fragment, int lockType) {
        fragment.startLockSetup(lockType, 10002);
    }

    /**
     * Only the nine-pattern and number-password types open a screen; any other type returns false,
     * starts nothing and still overwrites pendingLockType. lock_dest 2 puts the setup screen into
     * app-lock password mode.
     */
    final boolean startLockSetup(int lockType, int requestCode) {
        pendingLockType = lockType;

        Intent intent = new Intent();
        intent.putExtra("lock_dest", 2);

        if (lockType == LockType.NinePattern.value) {
            intent.setClass(getActivity(), SetNineGridActivity.class);
        } else if (lockType == LockType.PasswordPattern.value) {
            intent.setClass(getActivity(), SetNumberPwdActivity.class);
        } else {
            return false;
        }

        startActivityForResult(intent, requestCode);

        return true;
    }

    // Opens the setup screen of the given lock type in verify mode
    static void startLockVerify(ScreenLockListFragment fragment, int lockType,
            int requestCode) {
        // Picks the target the same way as startLockSetup and adds verify_lock, but leaves
        // pendingLockType untouched; an unsupported type starts nothing.
        Intent intent = new Intent();
        intent.putExtra("lock_dest", 2);
        intent.putExtra("verify_lock", true);

        if (lockType == LockType.NinePattern.value) {
            intent.setClass(fragment.getActivity(), SetNineGridActivity.class);
        } else if (lockType == LockType.PasswordPattern.value) {
            intent.setClass(fragment.getActivity(), SetNumberPwdActivity.class);
        } else {
            return;
        }

        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * -1 is RESULT_OK and saves the pending type as the app lock. Result 100001 with a
     * non-negative lock_type_change restarts setup with that type under the same request code and
     * returns whether it started; for example, switching to the number type from the pattern
     * screen reopens SetNumberPwdActivity. Every other case returns false.
     */
    private boolean handleLockResult(int resultCode, Intent data,
            int requestCode) {
        if (resultCode == -1) {
            setAppLock(pendingLockType);
            pendingLockType = -1;
            return true;
        } else if (resultCode == 100001 && data != null) {
            int changeTo = data.getIntExtra("lock_type_change", -1);
            if (changeTo >= 0) {
                return startLockSetup(changeTo, requestCode);
            }
        }
        return false;
    }

}
