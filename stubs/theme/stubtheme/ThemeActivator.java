/*
 * Stand-in for the maker's lock theme program (test side, not part of the app): the bundle
 * activator that a theme's plugin package names in its Bundle_Activator meta-data
 * (stubs/theme/lock_N/AndroidManifest.xml). Started with the host's BundleContext, it registers
 * its lock view service; the service gives the theme's lock view (ThemeLockView), asks the host
 * for its slide drawer and weather/time view, and for a secure theme (Secure) shows the code
 * setting view on apply and the code reset view (CodeView).
 */
package stubtheme;

import android.content.Context;
import android.view.View;

import com.android.lockscreen.plugin.framework.app.bundle.BundleActivator;
import com.android.lockscreen.plugin.framework.inf.Bundle;
import com.android.lockscreen.plugin.framework.inf.BundleContext;
import com.android.lockscreen.plugin.framework.inf.ViewCallbackService;

public class ThemeActivator implements BundleActivator, ViewCallbackService {

    /** A secure theme: its lock view asks for the code set when the theme was applied. */
    public static class Secure extends ThemeActivator {
        public Secure() {
            secure = true;
        }
    }

    boolean secure;
    private Context host;
    private CharSequence name;

    @Override
    public void start(BundleContext context) {
        host = context.getHostContext();
        // the theme's name is its plugin package's label
        name = context.getCurrentBundle().getContext().getApplicationInfo().nonLocalizedLabel;
        context.registerViewCallbackService(this);
    }

    @Override
    public void stop(BundleContext context) {
    }

    @Override
    public View createView(String action) {
        if (Bundle.BUNDLE_ACTION_GET_LOCKER_MODE_VIEW.equals(action)) {
            return new ThemeLockView(host, name, secure);
        }
        if (secure && Bundle.BUNDLE_ACTION_GET_LOCKER_RESET_VIEW.equals(action)) {
            return new CodeView(host, "修改解锁密码");
        }
        return null;
    }

    @Override
    public void showView(ViewCallbackData data, String action) {
        if (TAG_SHOW_VIEW_FOR_SETTING.equals(action)) {
            CodeView view = new CodeView(host, "设置解锁密码");
            view.setViewCallbackData(data);
            data.showModeView(view);
        }
    }

    @Override
    public Bundle.PluginParams getPluginParams() {
        Bundle.PluginParams params = new Bundle.PluginParams();
        params.setAddSideView(true);
        params.setAddWeatherAndTimeView(true);
        params.setSecure(secure);
        return params;
    }
}
