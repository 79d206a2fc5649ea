/*
 * Shows the nine-grid pattern screen, used either to set an app-lock pattern or to check one,
 * depending on the "verify_lock" extra. PatternDrawListener handles finished drawings and works
 * through the package-private fields firstPattern, tipsText and lockPatternView.
 * ResetPatternListener drops the first drawing and restores the links, and
 * StartNumberPwdClickListener handles the number password link.
 */
package com.android.lockscreen2345.activity.applocker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.base.TitleBaseActivity;
import com.android.lockscreen2345.view.LockPatternView;

/**
 * 应用锁九宫格界面。这个界面有两个功能：
 * 1， 可以设置密码 ，如果通过Intent 传入false
 * 2， 可以对图案密码进行解锁，如果通过Intent 传入true
 * Intent key: verify_lock ，默认false
 */
public class NineGridActivity extends TitleBaseActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is only assigned in onCreate, so the check skips clearing when it was never
        // set.
        if (lockPatternView != null) {
            lockPatternView.clearPattern();
        }
    }

	LockPatternView lockPatternView;
	/**
	 * Holds the encoded first drawing in setup mode. It stays null until a valid first draw, and
	 * the second draw must match it.
	 */
	String firstPattern;  //第一次画的图案
    TextView tipsText;
    TextView startNumberPwdLink;
    TextView retryDrawLink;
    /**
     * Read once in onCreate. True means compare against the saved pattern; false means draw twice
     * to set one.
     */
    boolean verifyMode = false; //是否是验证图案密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ninegrid);
        setTitleRes(R.string.title_bar_backward);

        Intent intent = getIntent();
        verifyMode = intent.getBooleanExtra("verify_lock", false);

        tipsText = (TextView) findViewById(R.id.mainNineGridTips);
        startNumberPwdLink = (TextView) findViewById(R.id.startNumberPwd);
        startNumberPwdLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        startNumberPwdLink.setVisibility(View.GONE);
        retryDrawLink = (TextView) findViewById(R.id.retryDrawPattern);
        retryDrawLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        lockPatternView = (LockPatternView) findViewById(R.id.lpv_lock_app);


        // In verify mode both links stay hidden. In setup mode only the number password link
        // shows, and the retry link starts hidden in both modes.
        if (verifyMode) {
            startNumberPwdLink.setVisibility(View.GONE);
            retryDrawLink.setVisibility(View.GONE);
            tipsText.setText(R.string.lockscreen_access_pattern_modify);
        } else {
            startNumberPwdLink.setVisibility(View.VISIBLE);
            retryDrawLink.setVisibility(View.GONE);
            tipsText.setText(R.string.lockscreen_access_pattern_start);
        }

        retryDrawLink.setOnClickListener(new ResetPatternListener(this));

        startNumberPwdLink.setOnClickListener(new StartNumberPwdClickListener(this));

        lockPatternView.setOnPatternListener(new PatternDrawListener(this));

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back on key down ends the screen with RESULT_CANCELED, so the caller gets no success
        // code. Other keys go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
