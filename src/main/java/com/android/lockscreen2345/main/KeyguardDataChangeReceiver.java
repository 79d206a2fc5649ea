/*
 * Broadcast receiver that redraws the lock-screen tab's adapter whenever any broadcast arrives. It
 * does not read the intent, and it does nothing while the adapter is still null.
 */
package com.android.lockscreen2345.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听到数据已变化
 */
final class KeyguardDataChangeReceiver extends BroadcastReceiver {
	final KeyguardMainTab tab;

	KeyguardDataChangeReceiver(KeyguardMainTab tab) {
		// C tor
		this.tab = tab;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (tab.adapter != null) {
			tab.adapter.notifyDataSetChanged();
		}
	}
}
