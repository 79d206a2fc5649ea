/*
 * Stand-in for the maker's lock theme program (test side, not part of the app): a theme's lock
 * view, the one the host shows on screen off in its FancyLockScreenView. It shows the theme's
 * name and unlocks through the callback the host hands it: one tap on 解锁, or for a secure theme
 * the code the host passes in its LockerParams.
 */
package stubtheme;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltatro.sdk.FancyView;
import com.taltatro.sdk.LockerParams;
import com.taltatro.sdk.TransFormView;

public class ThemeLockView extends LinearLayout implements FancyView {

    public final TextView name;
    public final EditText code;
    public final Button unlock;
    private final TransFormView transFormView = new TransFormView();
    private UnLockerCallback callback;
    private String secureCode;

    public ThemeLockView(Context context, CharSequence themeName, boolean secure) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setPadding(0, 0, 0, 120);
        name = new TextView(context);
        name.setText(themeName);
        name.setTextColor(Color.WHITE);
        name.setTextSize(28);
        name.setGravity(Gravity.CENTER);
        addView(name);
        code = new EditText(context);
        code.setHint("输入密码解锁");
        code.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        code.setVisibility(secure ? VISIBLE : GONE);
        addView(code);
        unlock = new Button(context);
        unlock.setText("解锁");
        unlock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (code.getVisibility() == VISIBLE && !code.getText().toString().equals(secureCode)) {
                    code.setText("");
                    code.setHint("密码错误");
                } else if (callback != null) {
                    callback.dimiss();
                }
            }
        });
        addView(unlock);
    }

    @Override
    public void setUnLockerCallback(UnLockerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
        code.setText("");
    }

    @Override
    public void setLockerParams(LockerParams params) {
        secureCode = params.getSecureCode();
    }

    @Override
    public TransFormView getTransFormView() {
        return transFormView;
    }
}
