/*
 * Edits a DIY lock-screen preview. The user picks a type in a DIYGroup, edits its text, chooses
 * one of three position slots, and can swap in a custom background. A broadcast receiver,
 * registered through registerUpdateReceiver, takes the cropped image path sent by
 * CustomWallPaperActivity and passes it to loadDiyImage. Listener classes bound to this activity
 * reach its state through the static helpers.
 */
package com.android.lockscreen2345.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.base.TitleBaseActivity;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.diy.DIYGroup;
import com.android.lockscreen2345.view.diy.DiyType;
import com.common.PendingDialog;
import com.taltatro.core.device.CommonTools;

public class DIYActivity extends TitleBaseActivity {
	// Receives the cropped image path broadcast by CustomWallPaperActivity
	private final class DiyUpdateReceiver extends BroadcastReceiver {
		private DiyUpdateReceiver() {
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			boolean success = false;
			String action = intent.getAction();
			// An unexpected action and an empty path both end in the failure toast.
			if ("com.sl2345.update_diy".equals(action)) {
				final String diyPath = intent.getStringExtra("diy_path");
				if (!TextUtils.isEmpty(diyPath)) {
					success = true;
					loadDiyImage(diyPath);
				}
			}
			if (!success) {
				ToastHelper.showShort(R.string.crop_init_failed);
			}
		}
	}

	PendingDialog pendingDialog;

	DiyUpdateReceiver updateReceiver;
	EditText contentEdit;
	DIYGroup diyGroup;
	final int requestCodeSave = 100;
	final int requestCodeShare = 101;

	/**
	 * Used directly as an index into positionViews, so it must be 0, 1 or 2.
	 */
	private int position = DiyType.DISPLAY_ORDER[0].layoutFlag;

	private View[] positionViews;

	/**
	 * Index of the preset type in use; set to -1 once a custom image is shown.
	 */
	int selectedIndex = 0;
	String imagePath = null;
	boolean receiverRegistered = false;

	static void clearImagePath(DIYActivity activity) {
		activity.imagePath = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diy);

		setTitleRes(R.string.title_bar_backward);

		diyGroup = (DIYGroup) findViewById(R.id.diy_group);

		diyGroup.setPreviewListener(new DiyPreviewListener(this));
		diyGroup.setOnReaddListener(new DiyReaddListener(this));
		diyGroup.selectTypeDelayed(DiyType.DISPLAY_ORDER[0].thumbResId);

		diyGroup.setSelectionListener(new DiyTabListener(this));
		contentEdit = (EditText) findViewById(R.id.diy_edit);
		contentEdit.addTextChangedListener(new DiyTextWatcher(this));
		contentEdit.setText(DiyType.DISPLAY_ORDER[0].nameResId);
		positionViews = new View[3];
		ViewGroup group = (ViewGroup) findViewById(R.id.diy_pos_layout);
		DiyPositionClickListener positionListener = new DiyPositionClickListener(this);

		for (int i = 0; i < 3; ++i) {
			positionViews[i] = group.getChildAt(i);
			// Each slot's id equals its index, matching the values setPosition takes. The layout
			// group needs at least three children, or getChildAt returns null here.
			positionViews[i].setId(i);
			positionViews[i].setOnClickListener(positionListener);
		}

		positionViews[position].setSelected(true);

		View save = findViewById(R.id.save);
		View saveAndShare = findViewById(R.id.save_and_share);

		saveAndShare.setOnClickListener(new DiyShareClickListener(this));
		save.setOnClickListener(new DiySaveClickListener(this));
	}

	@Override
	public void onStart() {
		super.onStart();
		final TextView diyTitle = (TextView) findViewById(R.id.diy_title);
		String title = diyTitle.getText().toString();

		ImageSpan span = new ImageSpan(this, R.drawable.diy_type_title);
		SpannableString spanString = new SpannableString(title);

		// Characters 1 and 2 of the title are drawn as the image, so the title must be at least
		// three characters long. The title is rebuilt from its plain text on each onStart.
		spanString.setSpan(span, 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		diyTitle.setText(spanString);
	}

	static void changePosition(DIYActivity activity, int which) {
		activity.setPosition(which);
	}

	private void setPosition(int which) {
		// Choosing the current slot does nothing. Otherwise the old slot is deselected and the
		// preview layout follows the new one.
		if (position != which) {
			positionViews[position].setSelected(false);
			position = which;
			positionViews[position].setSelected(true);
			diyGroup.setPreviewType(position);
		}
	}

	static void ensurePendingDialog(DIYActivity activity) {
		if (activity.pendingDialog == null) {
			activity.pendingDialog = new DiyPendingDialog(activity);
		}
	}

	@Override
	protected void onStop() {
		if (isFinishing()) {
			// Drops the dialog when the screen is closing, so a later ensurePendingDialog call
			// builds a new one.
			pendingDialog = null;
		}
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (diyGroup != null) {
			DIYGroup.prepare();
		}

		// The flag guards against unregistering a receiver that was never registered, which throws
		// IllegalArgumentException.
		if (receiverRegistered) {
			unregisterReceiver(updateReceiver);
		}

		CommonTools.forceGc();
	}

	public final void loadDiyImage(String path) {
		boolean success = false;
		Bitmap bgBmp = null;
		try {
			bgBmp = BitmapFactory.decodeFile(path);
		} catch (OutOfMemoryError e) {
		}
		if (bgBmp != null) {
			// The text is cleared on the first custom image or when switching from a preset type,
			// but kept when one custom image replaces another. For example, with selectedIndex 2
			// the text is cleared, setScrollIndex gets 2, and selectedIndex becomes -1. The next
			// image then keeps the text and passes -1.
			if (TextUtils.isEmpty(imagePath) || selectedIndex >= 0) {
				contentEdit.setText("");
			}
			diyGroup.setScrollIndex(selectedIndex);
			setPosition(0);
			selectedIndex = -1;
			success = true;
			imagePath = path;
			diyGroup.setPreviewBitmap(bgBmp);
		}
		if (!success) {
			ToastHelper.showShort(R.string.crop_init_failed);
		}
	}

	static void registerUpdateReceiver(DIYActivity activity) {
		// Registers only once; later calls find the receiver already set.
		if (activity.updateReceiver == null) {
			activity.updateReceiver = activity.new DiyUpdateReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.sl2345.update_diy");
			activity.registerReceiver(activity.updateReceiver, filter);
			activity.receiverRegistered = true;
		}
	}
}
