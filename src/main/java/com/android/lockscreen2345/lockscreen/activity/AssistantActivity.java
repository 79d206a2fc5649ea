/*
 * Minimal activity that adds four layout and translucency flags to its window. It finishes itself
 * whenever the intent that starts it or is re-delivered to it carries the boolean extra finish set
 * to true.
 */
package com.android.lockscreen2345.lockscreen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

public class AssistantActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int[] removedFlags = new int[] {
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                };
        // Every flag in removedFlags is added, not cleared. The window gets translucent status and
        // navigation bars and may lay out beyond the screen limits.
        for (int flag : removedFlags) {
            getWindow().addFlags(flag);
        }

        finishIfRequested(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finishIfRequested(intent);
    }

    private void finishIfRequested(Intent intent) {
        if (intent != null) {
            if (intent.getBooleanExtra("finish", false)) {
                finish();
            }
        }
    }

}
