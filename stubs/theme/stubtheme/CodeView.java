/*
 * Stand-in for the maker's lock theme program (test side, not part of the app): a secure theme's
 * code view. On apply the host shows it as the setting view (ViewCallbackService.showView), later
 * on the detail screen as the reset view (ResetView). A code of four digits goes to the host's
 * listener, which stores it, and the view is done.
 */
package stubtheme;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockscreen.plugin.framework.inf.ViewCallbackService;
import com.taltatro.sdk.ResetView;

public class CodeView extends LinearLayout implements ResetView {

    public final EditText code;
    public final Button ok;
    private ViewCallbackService.ViewCallbackData data;

    public CodeView(Context context, String title) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.DKGRAY);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        addView(titleView);
        code = new EditText(context);
        code.setHint("四位数字");
        code.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        addView(code);
        ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = code.getText().toString();
                if (!text.matches("\\d{4}")) {
                    code.setText("");
                    code.setHint("请输入四位数字");
                    return;
                }
                data.listener.onSecureCodeCallback(text);
                data.getModeViewCallack().onFinish();
                data.listener.onViewCallback(true);
            }
        });
        addView(ok);
    }

    @Override
    public void setViewCallbackData(ViewCallbackService.ViewCallbackData data) {
        this.data = data;
    }
}
