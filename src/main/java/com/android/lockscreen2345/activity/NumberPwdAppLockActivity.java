/*
 * Shows a four-digit keypad in front of a locked app and unlocks that app when the entered digits
 * match the stored app password. Keypad clicks arrive in onClick. Digits go to inputDigit, while
 * clear and delete are handled in onClick itself. inputDigit fills the four single-digit boxes
 * from left to right, mirrors the count on the four point images through updatePoints, and checks
 * the password once the fourth box is filled. A match unlocks the package named in the launching
 * intent, records a statistic and finishes; a mismatch shakes the input row and passes control to
 * PwdErrorAnimListener.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.manager.AppLockManager;
import com.android.lockscreen2345.manager.PreferenceUtils;
import com.android.lockscreen2345.utils.StatisticUtils;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.utils.Utils;
import com.taltatro.core.engine.image.ImageRecycler;
import com.taltatro.core.device.CommonTools;

public class NumberPwdAppLockActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * The twelve keypad ids that bindButtons wires to onClick; an id the layout does not contain
     * is skipped there.
     */
    private static int buttonIds[] = new int[] { R.id.one, R.id.two,
            R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven,
            R.id.eight, R.id.nine, R.id.clear, R.id.del, R.id.zero };

    /**
     * Four one-character boxes; the entered password is their texts joined in order, starting with
     * box 1.
     */
    EditText passwordBox1, passwordBox2, passwordBox3, passwordBox4;
    TextView titleView, tipsView;
    private ImageView pointView1, pointView2, pointView3, pointView4;
    private LinearLayout passwordLayout;

    /**
     * Package and label of the guarded app, read from the intent extras; packageName is what gets
     * unlocked on a correct entry, and appName feeds the title and the statistic.
     */
    private String packageName = null;
    private String appName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_numberpwd_app);

        Intent intent = getIntent();
        appName = intent.getStringExtra("appName");
        packageName = intent.getStringExtra("packageName");

        tipsView = (TextView) findViewById(R.id.lock_pwd_tips);

        titleView = (TextView) findViewById(R.id.lock_pwd_title);
        // A missing appName extra shows the literal text "null" in the title, because the null is
        // concatenated into the string.
        titleView.setText("" + appName + "已被密码保护");

        passwordBox1 = (EditText) findViewById(R.id.password1);
        passwordBox2 = (EditText) findViewById(R.id.password2);
        passwordBox3 = (EditText) findViewById(R.id.password3);
        passwordBox4 = (EditText) findViewById(R.id.password4);

        pointView1 = (ImageView) findViewById(R.id.point1);
        pointView2 = (ImageView) findViewById(R.id.point2);
        pointView3 = (ImageView) findViewById(R.id.point3);
        pointView4 = (ImageView) findViewById(R.id.point4);

        passwordLayout = (LinearLayout) findViewById(R.id.passwordfild);

        bindButtons();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the running activity receives a new intent, the target is replaced, so a later
        // correct entry unlocks the newly named package.
        appName = intent.getStringExtra("appName");
        packageName = intent.getStringExtra("packageName");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void bindButtons() {
        for (int id : buttonIds) {
            View button = findViewById(id);
            if (button != null)
                button.setOnClickListener(this);
        }

    }

    /**
     * Puts num into the first empty box; when all four are already full, no branch matches and the
     * digit is dropped. Only the call that fills box four compares passwords, so entering 1, 2, 3,
     * 4 runs the check on "1234" during the fourth call.
     */
    private void inputDigit(String num) {
        if (TextUtils.isEmpty(passwordBox1.getText())) {
            passwordBox1.setText(num);
            updatePoints(1);
        } else if (TextUtils.isEmpty(passwordBox2.getText())) {
            passwordBox2.setText(num);
            updatePoints(2);
        } else if (TextUtils.isEmpty(passwordBox3.getText())) {
            passwordBox3.setText(num);
            updatePoints(3);
        } else if (TextUtils.isEmpty(passwordBox4.getText())) {
            passwordBox4.setText(num);
            updatePoints(4);

            String inputPassword = passwordBox1.getText().toString()
                    + passwordBox2.getText().toString()
                    + passwordBox3.getText().toString()
                    + passwordBox4.getText().toString();

            // Reads the stored password under this preference key; the empty-string default can
            // never equal a four-character input.
            String localPassword = PreferenceUtils.getString("lockscreen_number_pwd_app",
                    "");

            // Each box holds one digit, so the joined text is normally 4 long; the toast branch
            // runs only if a box held some other length.
            if (!TextUtils.isEmpty(inputPassword) && inputPassword.length() == 4) {
                if (!inputPassword.equals(localPassword)) {
                    Animation anim = AnimationUtils.loadAnimation(this,
                            R.anim.edit_text_anim);
                    passwordLayout.startAnimation(anim);
                    tipsView.setText(R.string.lockscreen_access_numberpwd_wrong);
                    // The listener receives this shake animation's callbacks, so what happens
                    // after a wrong entry is decided there.
                    anim.setAnimationListener(new PwdErrorAnimListener(this));

                } else {
                    // Unlocks the package, records statistic type 2 with the app label, then
                    // closes the lock screen.
                    AppLockManager.unlockApp(packageName);
                    StatisticUtils.record(2, appName);
                    finish();
                }
            } else {
                ToastHelper.showShort(R.string.lockscreen_access_numberpwd_start);
            }
        }
    }

    // Static entry to clear the input points from outside this class
    static void resetPoints(NumberPwdAppLockActivity activity) {
        activity.updatePoints(0);
    }

    /**
     * Sets the first pointCount images to selected and the rest to normal, so the dots mirror how
     * many boxes hold a digit; any value outside 0 to 4 leaves them unchanged.
     */
    private void updatePoints(int pointCount) {
        switch (pointCount) {
        case 0:
            pointView1.setImageResource(R.drawable.lock_app_num_normal);
            pointView2.setImageResource(R.drawable.lock_app_num_normal);
            pointView3.setImageResource(R.drawable.lock_app_num_normal);
            pointView4.setImageResource(R.drawable.lock_app_num_normal);
            break;
        case 1:
            pointView1.setImageResource(R.drawable.lock_app_num_selected);
            pointView2.setImageResource(R.drawable.lock_app_num_normal);
            pointView3.setImageResource(R.drawable.lock_app_num_normal);
            pointView4.setImageResource(R.drawable.lock_app_num_normal);
            break;
        case 2:
            pointView1.setImageResource(R.drawable.lock_app_num_selected);
            pointView2.setImageResource(R.drawable.lock_app_num_selected);
            pointView3.setImageResource(R.drawable.lock_app_num_normal);
            pointView4.setImageResource(R.drawable.lock_app_num_normal);
            break;
        case 3:
            pointView1.setImageResource(R.drawable.lock_app_num_selected);
            pointView2.setImageResource(R.drawable.lock_app_num_selected);
            pointView3.setImageResource(R.drawable.lock_app_num_selected);
            pointView4.setImageResource(R.drawable.lock_app_num_normal);
            break;
        case 4:
            pointView1.setImageResource(R.drawable.lock_app_num_selected);
            pointView2.setImageResource(R.drawable.lock_app_num_selected);
            pointView3.setImageResource(R.drawable.lock_app_num_selected);
            pointView4.setImageResource(R.drawable.lock_app_num_selected);
            break;

        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the point images through ImageRecycler before forcing a garbage collection.
        ImageRecycler.recycleViews(pointView1, pointView2, pointView3, pointView4);
        CommonTools.forceGc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed here and handed to Utils.handleBackKey, instead of taking the
            // default finish.
            Utils.handleBackKey(this);

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause discards any partial entry when the user leaves this screen.
        finish();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.clear:
            // Clear empties the boxes from last to first and resets all four dots.
            passwordBox4.setText("");
            passwordBox3.setText("");
            passwordBox2.setText("");
            passwordBox1.setText("");
            updatePoints(0);
            break;
        case R.id.del:
            // Delete clears the last filled box by checking from box four backwards; with all
            // boxes empty nothing changes. With "12" entered, box 2 is cleared and one dot stays
            // selected.
            if (!TextUtils.isEmpty(passwordBox4.getText())) {
                passwordBox4.setText("");
                updatePoints(3);
            } else if (!TextUtils.isEmpty(passwordBox3.getText())) {
                passwordBox3.setText("");
                updatePoints(2);
            } else if (!TextUtils.isEmpty(passwordBox2.getText())) {
                passwordBox2.setText("");
                updatePoints(1);
            } else if (!TextUtils.isEmpty(passwordBox1.getText())) {
                passwordBox1.setText("");
                updatePoints(0);
            }
            break;
        case R.id.one:
            inputDigit("1");
            break;
        case R.id.two:
            inputDigit("2");
            break;
        case R.id.three:
            inputDigit("3");
            break;
        case R.id.four:
            inputDigit("4");
            break;
        case R.id.five:
            inputDigit("5");
            break;
        case R.id.six:
            inputDigit("6");
            break;
        case R.id.seven:
            inputDigit("7");
            break;
        case R.id.eight:
            inputDigit("8");
            break;
        case R.id.nine:
            inputDigit("9");
            break;
        case R.id.zero:
            inputDigit("0");
            break;
        }
    }
}
