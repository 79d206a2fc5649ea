/*
 * Satisfies LockScreenSecurityView with a ViewFlipper whose interface methods all do nothing: the
 * lock listener and params are discarded, and because each method is final, subclasses cannot
 * change this.
 */
package com.taltatro.core.engine.lock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import com.taltatro.core.engine.lock.LockEngine;
import com.taltatro.core.engine.lock.LockScreenSecurityView;
import com.taltatro.sdk.LockerParams;

public class LockScreenViewFlipper extends ViewFlipper implements LockScreenSecurityView {

	public LockScreenViewFlipper(Context context){
		this(context, null);
	}
	
	public LockScreenViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void setLockListener(LockEngine lockEngine) {
	}
	
	@Override
	public final void onResume() {
	}
	
	@Override
	public final void onPause() {
	}

	@Override
	public final void setLockerParams(LockerParams params) {
	}
}
