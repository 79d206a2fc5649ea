package com.android.lockscreen2345.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.IBinder;

import com.taltatro.core.engine.lock.aidl.ILockService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * The bound control service brought in from the other version starts and answers through its binder.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenDelegateServiceTest {

    @Test
    public void delegateServiceStartsAndAnswersThroughItsBinder() throws Exception {
        ServiceController<LockScreenDelegateService> controller =
                Robolectric.buildService(LockScreenDelegateService.class).create().startCommand(0, 1);
        IBinder binder = controller.get().onBind(new Intent());
        assertNotNull(binder);
        // no lock is showing right after the start
        assertFalse(ILockService.Stub.asInterface(binder).isLocked());
        controller.destroy();
    }
}
