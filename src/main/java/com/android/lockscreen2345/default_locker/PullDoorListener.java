/*
 * Callback that PullDoorView invokes after its closing scroll has finished.
 */
package com.android.lockscreen2345.default_locker;

public interface PullDoorListener {
	public void onClosed();
}
