/*
 * Lock screen whose bottom area holds a rotating ring of four shortcut icons, built into the frame
 * that LockScreenBaseActivity wraps around the layout. The ring runs only while the screen is
 * resumed and is released once the activity is finishing.
 */
package com.android.lockscreen2345.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.utils.BitmapUtil;
import com.android.lockscreen2345.view.RoundSpinView;

public class LockScreenActivity extends LockScreenBaseActivity {

	private RoundSpinView spinView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lockscreen);

		float spinRadius = getResources().getDimension(R.dimen.round_spin_radius);
		RelativeLayout llayout = (RelativeLayout) findViewById(R.id.lockscreen_main_fl_bottom);

		spinView = new RoundSpinView(getApplication(), createSpinItems(), spinRadius);
		llayout.addView(spinView);
	}
	
	 /**
	  * Spaces the icons evenly: 360 / 4 gives the angles 0, 90, 180 and 270. Each item is tagged
	  * with its entry from id, and all share one click listener.
	  */
	 private RoundSpinView.SpinItem[] createSpinItems() {
        final int[] ic = new int[]{
                R.drawable.ic_mms,
                R.drawable.ic_home,
                R.drawable.ic_phone,
                R.drawable.ic_camera };
        final int[] id = new int[]{0, 1, 2, 3};

        int img_count = ic.length;
        RoundSpinView.SpinItem[] spinItems = new RoundSpinView.SpinItem[img_count];

        int delta = 360 / img_count;

        int clickIdx = 0;
        int angle = 0;
        RoundSpinView.SpinItem item;
        SpinItemClickListener listener = new SpinItemClickListener(this);
        for (int i = 0; i < img_count; i++) {
        	item = new RoundSpinView.SpinItem();
            item.angle = angle;
            angle += delta;
            item.icon = BitmapUtil.decodeResource(ic[i]);
            item.setTag(Integer.valueOf(id[clickIdx++]));
            item.setOnItemClickListener(listener);
            spinItems[i] = item;
        }
        return spinItems;
	}

	@Override
	protected void onResume() {
		super.onResume();
		spinView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		spinView.pause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// A stop without finishing may be followed by a restart, so the ring is kept then.
		if (isFinishing()) {
			spinView.release();
		}
	}
}
