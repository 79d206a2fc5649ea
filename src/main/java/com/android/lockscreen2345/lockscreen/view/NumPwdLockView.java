/*
 * Four-digit PIN lock screen. Keypad clicks go through onClick: a digit fills the first empty one
 * of the four EditText fields, clear empties all of them, and delete empties the last filled one.
 * After each change the handler gets an empty message whose what is the number of filled fields, 0
 * to 4, and updatePoints draws the dot row for such a count. When the fourth field fills, the
 * joined digits are compared with the secure code from setParams: a mismatch shakes the field row
 * and shows the wrong-code tip, a match sends message 291.
 */
package com.android.lockscreen2345.lockscreen.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.util.ToastHelper;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.engine.image.ImageRecycler;
import com.taltatro.sdk.LockerParams;

/**
 * 数字密码解锁界面
 */
public class NumPwdLockView extends BaseLockViewImpl implements View.OnClickListener {

    TextView tipsView;
    EditText firstDigit;
    EditText secondDigit;
    EditText thirdDigit;
    EditText fourthDigit;
    ImageView firstPoint;
    ImageView secondPoint;
    ImageView thirdPoint;
    ImageView fourthPoint;
    private LinearLayout passwordLayout;
    /**
     * Keypad buttons; any id not found in the layout is skipped when listeners are set, and the
     * order has no effect because onClick switches on the id.
     */
    private static int[] numberButtonIds = { R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
            R.id.seven, R.id.eight, R.id.nine, R.id.clear, R.id.del, R.id.zero };
    private String secureCode;
    /**
     * Receives the digit-count messages 0 to 4 and the success message 291 sent by this class.
     */
    private final Handler handler = new KeyHandler(this);

    public NumPwdLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumPwdLockView(Context context) {
        this(context, null);
    }

    /**
     * BaseLockViewImpl.initView is empty, so not calling super changes nothing here; the fields
     * found here are used without null checks by the input and dot code.
     */
    @Override
    protected final void initView() {
        tipsView = (TextView) findViewById(R.id.lock_pwd_tips);
        firstDigit = (EditText) findViewById(R.id.password1);
        secondDigit = (EditText) findViewById(R.id.password2);
        thirdDigit = (EditText) findViewById(R.id.password3);
        fourthDigit = (EditText) findViewById(R.id.password4);
        firstPoint = (ImageView) findViewById(R.id.point1);
        secondPoint = (ImageView) findViewById(R.id.point2);
        thirdPoint = (ImageView) findViewById(R.id.point3);
        fourthPoint = (ImageView) findViewById(R.id.point4);
        passwordLayout = (LinearLayout) findViewById(R.id.passwordfild);
        for (int id : numberButtonIds) {
            View v = findViewById(id);
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    @Override
    protected final void onAttach() {
        super.onAttach();
    }

    @Override
    public final void setParams(LockerParams params) {
        super.setParams(params);
        if (params != null) {
            // A null secure code never matches, since the entered text is compared with equals.
            secureCode = params.getSecureCode();
        } else {
            // Null params reset the controller instead.
            controller.reset();
        }
    }

    @Override
    protected final void onDetach() {
        super.onDetach();

        // 释放资源
        ImageRecycler.recycleViews(firstPoint, secondPoint, thirdPoint, fourthPoint);
        passwordLayout.clearAnimation();
        //释放锁屏资源
        CommonTools.forceGc();
    }

    /**
     * Fields fill strictly in order, first to fourth, and each message carries the new count: with
     * two fields filled, a tap writes the third and sends 3. When all four are full the tap does
     * nothing, so a fifth digit is ignored until clear or delete.
     */
    private void inputDigit(String digit) {
        if (TextUtils.isEmpty(firstDigit.getText())) {
            firstDigit.setText(digit);
            handler.sendEmptyMessage(1);
        } else if (TextUtils.isEmpty(secondDigit.getText())) {
            secondDigit.setText(digit);
            handler.sendEmptyMessage(2);
        } else if (TextUtils.isEmpty(thirdDigit.getText())) {
            thirdDigit.setText(digit);
            handler.sendEmptyMessage(3);
        } else if (TextUtils.isEmpty(fourthDigit.getText())) {
            fourthDigit.setText(digit);
            handler.sendEmptyMessage(4);
            // The code is checked only on the fourth digit; entering 1, 2, 3, 4 joins to "1234",
            // which must equal secureCode exactly.
            String text = firstDigit.getText().toString() + secondDigit.getText().toString()
                    + thirdDigit.getText().toString() + fourthDigit.getText().toString();
            if (!TextUtils.isEmpty(text) && text.length() == 4) {
                if (!text.equals(secureCode)) {
                    Animation animation = AnimationUtils
                            .loadAnimation(getContext(), R.anim.edit_text_anim);
                    passwordLayout.startAnimation(animation);
                    tipsView.setText(R.string.lockscreen_access_numberpwd_wrong);
                    // The fields stay filled after a wrong code; this method does not clear them.
                    animation.setAnimationListener(new ShakeListener(this));
                } else {
                    // 291 lies outside the counts 0 to 4, so it cannot be mistaken for a dot
                    // update.
                    handler.sendEmptyMessage(291); // 密码输入正确
                }
            } else {
                ToastHelper.showShort(R.string.lockscreen_access_numberpwd_start);
            }
        }
    }

    /**
     * 根据已输入的位数点亮对应的圆点
     */
    static void updatePoints(NumPwdLockView view, int count) {
        // Every case sets all four dots, so the result does not depend on what was shown before:
        // count 2 gives dots one and two selected, three and four normal. A count outside 0 to 4
        // leaves the dots unchanged.
        switch (count) {
            case 0:
                view.firstPoint.setImageDrawable(view.getResources().getDrawable(R.drawable.lock_num_normal));
                view.secondPoint.setImageDrawable(view.getResources().getDrawable(R.drawable.lock_num_normal));
                view.thirdPoint.setImageDrawable(view.getResources().getDrawable(R.drawable.lock_num_normal));
                view.fourthPoint.setImageDrawable(view.getResources().getDrawable(R.drawable.lock_num_normal));
                break;
            case 1:
                view.firstPoint.setImageDrawable(view.getResources().getDrawable(R.drawable.lock_num_selected));
                view.secondPoint.setImageDrawable(view.getResources().getDrawable(R.drawable.lock_num_normal));
                view.thirdPoint.setImageDrawable(view.getResources().getDrawable(R.drawable.lock_num_normal));
                view.fourthPoint.setImageDrawable(view.getResources().getDrawable(R.drawable.lock_num_normal));
                break;
            case 2:
                view.secondPoint.setImageDrawable(view.getResources().getDrawable(R.drawable.lock_num_selected));
                view.firstPoint.setImageDrawable(view.getResources().getDrawable(R.drawable.lock_num_selected));
                view.thirdPoint.setImageDrawable(view.getResources().getDrawable(R.drawable.lock_num_normal));
                view.fourthPoint.setImageDrawable(view.getResources().getDrawable(R.drawable.lock_num_normal));
                break;
            case 3:
                view.thirdPoint.setImageDrawable(view.getResources().getDrawable(R.drawable.lock_num_selected));
                view.firstPoint.setImageDrawable(view.getResources().getDrawable(R.drawable.lock_num_selected));
                view.secondPoint.setImageDrawable(view.getResources().getDrawable(R.drawable.lock_num_selected));
                view.fourthPoint.setImageDrawable(view.getResources().getDrawable(R.drawable.lock_num_normal));
                break;
            case 4:
                view.fourthPoint.setImageDrawable(view.getResources().getDrawable(R.drawable.lock_num_selected));
                view.firstPoint.setImageDrawable(view.getResources().getDrawable(R.drawable.lock_num_selected));
                view.secondPoint.setImageDrawable(view.getResources().getDrawable(R.drawable.lock_num_selected));
                view.thirdPoint.setImageDrawable(view.getResources().getDrawable(R.drawable.lock_num_selected));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Digit buttons map to their digit strings; only clear and delete act on the fields
        // directly.
        switch (v.getId()) {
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
            // Clear empties all four fields and sends count 0.
            case R.id.clear:
                fourthDigit.setText("");
                thirdDigit.setText("");
                secondDigit.setText("");
                firstDigit.setText("");
                handler.sendEmptyMessage(0);
                break;
            case R.id.zero:
                inputDigit("0");
                break;
            // Delete empties the highest filled field and sends the count that remains: with three
            // filled, the third is emptied and 2 is sent; with none filled nothing is sent.
            case R.id.del:
                if (!TextUtils.isEmpty(fourthDigit.getText())) {
                    fourthDigit.setText("");
                    handler.sendEmptyMessage(3);
                } else if (!TextUtils.isEmpty(thirdDigit.getText())) {
                    thirdDigit.setText("");
                    handler.sendEmptyMessage(2);
                } else if (!TextUtils.isEmpty(secondDigit.getText())) {
                    secondDigit.setText("");
                    handler.sendEmptyMessage(1);
                } else if (!TextUtils.isEmpty(firstDigit.getText())) {
                    firstDigit.setText("");
                    handler.sendEmptyMessage(0);
                }
                break;
        }
    }
}
