package com.android.lockscreen2345.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * Stores the tapped launcher as the chosen one, under the keys the fallback in
 * SelectLauncherActivity writes, and closes the list.
 */
final class HomeItemClickListener implements AdapterView.OnItemClickListener {

	final SelectLauncherActivity activity;

	HomeItemClickListener(SelectLauncherActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<String, Object> app = activity.apps.get(position);
		SharedPreferences.Editor edit = SelectLauncherActivity.prefs.edit();
		edit.putString("app_name", app.get("title").toString());
		edit.putString("cls_name", app.get("clsname").toString());
		edit.putString("pkg_name", app.get("pkgname").toString());
		edit.commit();
		SelectLauncherActivity.markSaved(activity);
		activity.finish();
	}
}
