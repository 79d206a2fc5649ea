/*
 * Lists the installed home-screen apps, except this package, and stores the chosen one under
 * "app_name", "cls_name" and "pkg_name" in the default SharedPreferences. markSaved sets hasSaved
 * and is given to the item listener's class. If the user leaves by Back, or the activity is
 * destroyed while hasSaved is false, the first listed launcher is written as a fallback. An empty
 * list writes nothing.
 */
package com.android.lockscreen2345.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.lockscreen2345.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectLauncherActivity extends Activity {
	boolean hasSaved = false;
	/**
	 * Static, so every instance shares it. It is reassigned in each onCreate and must be set
	 * before the fallback writes use it.
	 */
	static SharedPreferences prefs; // setting
	HashMap<String, Object> appInfo;
	/**
	 * Each map holds the keys "title", "icon", "clsname" and "pkgname". The list is filled once by
	 * loadHomeApps and shared with the adapter.
	 */
	List<HashMap<String, Object>> apps = new ArrayList<HashMap<String, Object>>();
	LauncherAdapter adapter;
	private ListView listView;

	static void markSaved(SelectLauncherActivity activity) {
		activity.hasSaved = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selecthome);
		// 给默认桌面赋值
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// A choice counts as saved only when the default prefs key "pkg_name" is non-empty.
		if (!TextUtils.isEmpty(prefs.getString("pkg_name", ""))) {
			hasSaved = true;
		} else {
			hasSaved = false;
		}
		listView = (ListView) findViewById(R.id.select_home_lv);
		adapter = new LauncherAdapter(getApplicationContext(),
				loadHomeApps());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HomeItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// When nothing was saved, the first entry in the list becomes the stored launcher. commit
		// writes synchronously before the activity goes away.
		if (!hasSaved) {
			if (apps!=null&&apps.size()>0) {
				String appName=apps.get(0).get("title").toString();
				String clsName=apps.get(0).get("clsname").toString();
				String pkgName=apps.get(0).get("pkgname").toString();
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("app_name", appName);
				edit.putString("cls_name", clsName);
				edit.putString("pkg_name", pkgName);
				edit.commit();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity first. The same fallback is then written here,
		// and again in onDestroy because hasSaved is still false.
		super.onBackPressed();
		if (!hasSaved) {
			if (apps!=null&&apps.size()>0) {
				String appName=apps.get(0).get("title").toString();
				String clsName=apps.get(0).get("clsname").toString();
				String pkgName=apps.get(0).get("pkgname").toString();
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("app_name", appName);
				edit.putString("cls_name", clsName);
				edit.putString("pkg_name", pkgName);
				edit.commit();
			}
		}
	}

	/**
	 * Queries activities that handle MAIN with CATEGORY_HOME. MATCH_DEFAULT_ONLY keeps only those
	 * that also accept CATEGORY_DEFAULT. Results are appended to the apps field, and that same
	 * list is returned.
	 */
	private List<HashMap<String, Object>> loadHomeApps() {
		PackageManager packageManager = this.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> resolveInfoList = packageManager
				.queryIntentActivities(intent,
						PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo resolveInfo : resolveInfoList) {
			// This app's own package is skipped so it cannot be picked as the launcher.
			if (!resolveInfo.activityInfo.packageName.equals(getPackageName())) {
				appInfo = new HashMap<String, Object>();
				appInfo.put("title",
						resolveInfo.activityInfo.applicationInfo.loadLabel(
								getPackageManager()).toString());
				appInfo.put("icon",
						resolveInfo.activityInfo.applicationInfo
								.loadIcon(getPackageManager()));
				appInfo.put("clsname", resolveInfo.activityInfo.name);
				appInfo.put("pkgname", resolveInfo.activityInfo.packageName);
				apps.add(appInfo);
			}
		}
		return apps;
	}

	public final class LauncherAdapter extends BaseAdapter {
		Context context;
		List<HashMap<String, Object>> items;

		public LauncherAdapter(Context context,
				List<HashMap<String, Object>> items) {
			this.context = context;
			this.items = items;
		}

		/**
		 * Reuses recycled rows through the ViewHolder tag, so findViewById runs only once per
		 * inflated row. The icon is set as the view background rather than its image.
		 */
		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.listview_item_home, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(items.get(position).get("title").toString());
			holder.icon
					.setBackgroundDrawable((Drawable) items.get(position).get(
							"icon"));
			return convertView;
		}

		@Override
		public final Object getItem(int position) {
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

		@Override
		public final int getCount() {
			return items.size();
		}

		final class ViewHolder {
			TextView title;
			ImageView icon;
		}
	}
}
