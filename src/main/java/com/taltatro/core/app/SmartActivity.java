package com.taltatro.core.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.event.EventSubscriber;
import com.taltatro.core.app.component.IComponentContainer;

import java.util.ArrayList;

/**
 * Base of the app's screens: shows fragments in its container, holds event bus subscribers for
 * its lifetime, and asks for a second back press before the last screen closes.
 */
public abstract class SmartActivity extends FragmentActivity implements IComponentContainer {

    private final ArrayList<EventSubscriber> components = new ArrayList<EventSubscriber>();

    private long exitTipTime;

    /**
     * Shown on the first back press in the task's root screen.
     */
    protected abstract String getExitTip();

    /**
     * Window flags added when the screen is created; 0 for none.
     */
    protected abstract int getExtraFlags();

    /**
     * The view that showFragment puts fragments in. Screens that show fragments override it.
     */
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int flags = getExtraFlags();
        if (flags != 0) {
            getWindow().addFlags(flags);
        }
    }

    /**
     * Replaces the fragment in getContainerId() with a new instance of cls, given args.
     */
    public final void showFragment(Class<? extends Fragment> cls, Bundle args) {
        Fragment fragment = Fragment.instantiate(this, cls.getName(), args);
        getSupportFragmentManager().beginTransaction()
                .replace(getContainerId(), fragment, cls.getName())
                .commit();
    }

    @Override
    public void addComponent(EventSubscriber component) {
        if (!components.contains(component)) {
            components.add(component);
            EventBusProvider.getBus().register(component);
        }
    }

    @Override
    protected void onDestroy() {
        for (EventSubscriber component : components) {
            EventBusProvider.getBus().unregister(component);
        }
        components.clear();
        super.onDestroy();
    }

    /**
     * In the task's root screen with no fragment to pop, the first press shows the exit tip and
     * only a second press within 2 s goes back.
     */
    @Override
    public void onBackPressed() {
        String tip = getExitTip();
        if (isTaskRoot() && getSupportFragmentManager().getBackStackEntryCount() == 0 && !TextUtils.isEmpty(tip)) {
            long now = System.currentTimeMillis();
            if (now - exitTipTime > 2000) {
                exitTipTime = now;
                Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        super.onBackPressed();
    }
}
