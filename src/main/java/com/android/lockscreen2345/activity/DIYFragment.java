/*
 * Builds a custom lock-screen image: the user picks one of four cover overlays and one of three
 * text positions, and types text, and each choice is pushed into the DIYGroup that draws the
 * result. A picked image reaches the fragment through loadImage, either directly or through the
 * update broadcast that registerUpdateReceiver listens for. loadImage resets the cover, position
 * and share state before it hands the bitmap over. selectedCover gates the input button and
 * sharePath gates the share button, so the update*Enabled methods must run after either one
 * changes.
 */
package com.android.lockscreen2345.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.lockscreen2345.DIY.DIYGroup;
import com.android.lockscreen2345.DIY.DIYTemplate;
import com.android.lockscreen2345.R;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.PagerFragment;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.engine.image.ImageRecycler;

/**
 * 自定义的选择图片界面
 */
public class DIYFragment extends PagerFragment {

    final int firstCode = 100;
    final int secondCode = 101;

    /**
     * Drawables indexed in step with coverViews; selectCover hands the chosen entry to DIYGroup,
     * so this length fixes how many cover children the layout must supply.
     */
    private final int[] coverResIds = {R.drawable.diy_cover_1, R.drawable.diy_cover_2, R.drawable.diy_cover_3, R.drawable.diy_cover_4};
    private View[] posViews;
    /**
     * Must be 0, 1 or 2, because onCreate indexes the three-slot posViews with it before any click
     * happens.
     */
    private int selectedPos = DIYTemplate.TEMPLATES[0].position;

    ScrollView scrollView;
    DIYGroup diyGroup;
    View[] coverViews;
    /**
     * -1 means no cover; 0 to 3 index coverViews and coverResIds.
     */
    int selectedCover = -1;
    ViewGroup secretLayout;
    View secretView;
    TextView directShareView;
    TextView shareView;
    View inputView;
    View zoomView;
    ImageView actionDirView;
    FrameLayout diyContainer;
    EditText editText;
    /** 为空时分享按钮不可用 */
    String sharePath;
    Point centerPoint;
    Point offsetPoint;
    Point[] gridPoints;
    String[] labels;
    PopupWindow previewPopup;
    float scale = 1f;
    /** 当前的图片路径 */
    String imagePath = null;
    /**
     * Starts at 0, so the first successful load clears the text box; loadImage then sets it to -1.
     */
    int pendingIndex = 0;
    /** 是否注册了广播 */
    boolean receiverRegistered = false;
    UpdateReceiver updateReceiver;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.diy_layout);
        scrollView = (ScrollView) findViewById(R.id.layout);
        diyGroup = (DIYGroup) findViewById(R.id.diy_group);
        diyGroup.setCallback(new DIYGroupCallback(this));
        diyGroup.setObserver(new DIYGroupObserver(this));
        diyGroup.setStyle(DIYTemplate.TEMPLATES[0].style);
        diyGroup.setHandler(new DIYGroupHandler(this));

        coverViews = new View[coverResIds.length];
        ViewGroup diyCoverLayout = (ViewGroup) findViewById(R.id.diy_cover_layout);
        CoverClickListener coverOnClick = new CoverClickListener(this);
        // Each child's id is overwritten with its index, so the layout needs at least four
        // children, in cover order.
        for (int i = 0; i < coverViews.length; i++) {
            coverViews[i] = diyCoverLayout.getChildAt(i);
            coverViews[i].setId(i);
            coverViews[i].setOnClickListener(coverOnClick);
        }
        secretLayout = (ViewGroup) findViewById(R.id.diy_secret_layout);
        directShareView = (TextView) findViewById(R.id.diy_direct_share);
        zoomView = findViewById(R.id.diy_zoom);
        actionDirView = (ImageView) findViewById(R.id.diy_action_dir);
        secretView = findViewById(R.id.diy_secret);
        secretView.setOnClickListener(new SecretClickListener(this));

        shareView = (TextView) findViewById(R.id.diy_share);
        ShareClickListener shareClickListen = new ShareClickListener(this);
        shareView.setOnClickListener(shareClickListen);
        directShareView.setOnClickListener(shareClickListen);

        inputView = findViewById(R.id.diy_input);
        // Input starts disabled; only updateInputEnabled turns it on, once a cover is chosen.
        if (inputView.isEnabled()) {
            inputView.setEnabled(false);
        }
        inputView.setOnClickListener(new InputClickListener(this));

        editText = (EditText) findViewById(R.id.diy_edit);
        editText.addTextChangedListener(new EditTextWatcher(this));
        // EditTextWatcher is already attached, so setting the template text fires it.
        editText.setText(DIYTemplate.TEMPLATES[0].text);
        posViews = new View[3];
        ViewGroup diyPosLayout = (ViewGroup) findViewById(R.id.diy_pos_layout);
        PositionClickListener posOnClick = new PositionClickListener(this);
        for (int i = 0; i < posViews.length; i++) {
            posViews[i] = diyPosLayout.getChildAt(i);
            posViews[i].setId(i);
            posViews[i].setOnClickListener(posOnClick);
        }
        // Marks the template's starting position directly; selectPosition would do nothing here
        // because selectedPos already equals it.
        posViews[selectedPos].setSelected(true);
    }

    /**
     * 更改前面的图标
     */
    @Override
    public void onStart() {
        super.onStart();
        TextView titleView = (TextView) findViewById(R.id.title);
        String text = titleView.getText().toString();
        ImageSpan imgSpan = new ImageSpan(getActivity(), R.drawable.diy_type_title);
        SpannableString spanString = new SpannableString(text);
        // Replaces the characters at indices 1 and 2 with the title icon, so the title text must
        // be at least three characters long or setSpan throws.
        spanString.setSpan(imgSpan, 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(spanString);
    }

    final void selectPosition(int position) {
        // Choosing the current slot again is a no-op, so DIYGroup is told only about real changes.
        if (selectedPos != position) {
            posViews[selectedPos].setSelected(false);
            selectedPos = position;
            posViews[selectedPos].setSelected(true);
            diyGroup.setPosition(selectedPos);
        }
    }

    /**
     * 选择封面
     * @param coverIndex 封面的索引
     */
    public final void selectCover(int coverIndex) {
        // 封面是否已经选中
        if (selectedCover == coverIndex) {
            // Choosing the selected cover again toggles it off; while selectedCover is -1, a call
            // with -1 also lands here, which is how loadImage clears the cover.
            if (selectedCover >= 0) {
                coverViews[selectedCover].setSelected(false);
            }
            selectedCover = -1;
            diyGroup.setCover(-1);
        } else {
            if (selectedCover >= 0) {
                coverViews[selectedCover].setSelected(false);
            }
            selectedCover = coverIndex;
            coverViews[selectedCover].setSelected(true);
            // Cover index 2, for example, sends coverResIds[2] to DIYGroup, while -1 above means
            // no cover.
            diyGroup.setCover(coverResIds[selectedCover]);

        }
    }

    final void updateShareEnabled() {
        boolean canShared = !TextUtils.isEmpty(sharePath);
        if (canShared) {
            // Only flips the enabled state when it differs from the wanted one.
            if (!shareView.isEnabled()) {
                shareView.setEnabled(true);
            }
        } else if (shareView.isEnabled()) {
            shareView.setEnabled(false);
        }
    }

    final void updateInputEnabled() {
        boolean clickable = selectedCover >= 0;
        if (clickable) {
            if (!inputView.isEnabled()) {
                inputView.setEnabled(true);
            }
        } else if (inputView.isEnabled()) {
            // Losing the cover also drops sharePath, so a following updateShareEnabled disables
            // sharing; this happens only on the enabled-to-disabled transition.
            sharePath = null;
            inputView.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (previewPopup != null) {
            previewPopup.dismiss();
        }
        if (actionDirView != null) {
            ImageRecycler.recycleViews(actionDirView);
        }
        if (diyGroup != null) {
            diyGroup.release();
        }
        // Unregisters only if registerUpdateReceiver ran and the activity is still attached.
        if (receiverRegistered && getActivity() != null) {
            getActivity().unregisterReceiver(updateReceiver);
        }
        CommonTools.forceGc();
    }

    /**
     * 加载切图
     * @param path 图片路径
     */
    public final void loadImage(String path) {
        Bitmap bitmap = null;
        try {
            // An OutOfMemoryError during decoding leaves bitmap null and takes the same failure
            // path as an unreadable file.
            bitmap = BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            // 内存不足时按解码失败处理
        }
        if (bitmap == null) {
            ToastHelper.showShort(R.string.crop_init_failed);
        } else {
            // Text is wiped on the first load (imagePath empty, pendingIndex 0) and on any load
            // while pendingIndex is zero or more; after a load pendingIndex is -1, so later loads
            // keep the text.
            if (TextUtils.isEmpty(imagePath) || pendingIndex >= 0) {
                editText.setText("");
            }
            diyGroup.setPendingIndex(pendingIndex);
            // Resets to position 0 and, because selectCover gets its own current value, always
            // clears the cover; updateInputEnabled then disables input and updateShareEnabled
            // disables sharing.
            selectPosition(0);
            selectCover(selectedCover);
            pendingIndex = -1;
            sharePath = null;
            updateInputEnabled();
            updateShareEnabled();
            // imagePath is set only after the reset steps, so the emptiness check above sees the
            // previous image.
            imagePath = path;
            diyGroup.setBitmap(bitmap);
        }
    }

    /**
     * 首次调用时注册更新广播
     */
    final void registerUpdateReceiver() {
        // Registers on the first call only and needs an attached activity.
        if (updateReceiver == null) {
            updateReceiver = new UpdateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.sl2345.update_diy");
            getActivity().registerReceiver(updateReceiver, filter);
            receiverRegistered = true;
        }
    }

    //更新自定义的壁纸
    private final class UpdateReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any other action, or a missing or empty diy_path, falls through to the failure
            // toast.
            if ("com.sl2345.update_diy".equals(intent.getAction())) {
                String diyPath = intent.getStringExtra("diy_path");
                if (!TextUtils.isEmpty(diyPath)) {
                    loadImage(diyPath);
                    return;
                }
            }
            ToastHelper.showShort(R.string.crop_init_failed);
        }
    }
}
