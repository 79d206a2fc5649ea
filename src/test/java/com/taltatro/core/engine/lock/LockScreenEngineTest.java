package com.taltatro.core.engine.lock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.taltatro.core.engine.lock.view.BaseLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The engine shows a lock mode in its overlay window; the view's dismiss hides it and tells the
 * listener; a request without a mode is handed back as failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockScreenEngineTest {

    static final class TestLockView extends BaseLockView {
        TestLockView(Context context) {
            super(context);
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected void onWindowAttached() {
        }

        @Override
        protected void onWindowDetached() {
        }
    }

    static final class Listener implements LockEventListener {
        boolean unlocked;
        Bundle failed;

        @Override
        public void onUnlock() {
            unlocked = true;
        }

        @Override
        public void onBundle(Bundle bundle) {
            failed = bundle;
        }
    }

    @Test
    public void showDismissAndFailure() {
        Context context = RuntimeEnvironment.getApplication();
        LockScreenEngine engine = new LockScreenEngine(context);
        Listener listener = new Listener();
        engine.setListener(listener);

        TestLockView view = new TestLockView(context);
        view.setId(1234);
        Bundle bundle = new Bundle();
        bundle.putSerializable("lock_pattern_mode", new LockMode(7, 1234, view));
        engine.doLockScreen(bundle);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(engine.isShowing());
        assertTrue(view.isAttachedToWindow());
        assertNotNull(view.engine);

        view.engine.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listener.unlocked);
        assertFalse(engine.isShowing());
        Intent assistant = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(assistant);

        Bundle empty = new Bundle();
        engine.doLockScreen(empty);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(empty, listener.failed);
    }
}
