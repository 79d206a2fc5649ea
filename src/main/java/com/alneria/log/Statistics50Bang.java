/*
 * Reports named UI events to a remote counter, at most once per event every 30 seconds. onEvent
 * reads the event's last-sent stamp from the default SharedPreferences on the caller's thread. If
 * the gap exceeds 30 seconds, it saves the new stamp first and then sends a GET on a new thread.
 * Because the stamp is saved before the request, a failed send still suppresses that event for 30
 * seconds.
 */
package com.alneria.log;

import android.content.Context;
import android.preference.PreferenceManager;

import com.alneria.channel.ChannelUtil;
import com.alneria.http.HttpRequestUtil;
import com.alneria.util.Log2345;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 50bang 统计系统
 */
public class Statistics50Bang {
	/**
	 * Event names that callers pass as eventName; each also serves as a preference key for
	 * throttling.
	 */
	public final static String menu_back = "menu_back";
	public final static String menu_exit = "menu_exit";
	public final static String menu_newtab = "menu_newtab";
	public final static String menu_fav = "menu_fav";
	public final static String click_browser_menu = "click_browser_menu";
	public final static String menu_home = "menu_home";
	public final static String titlebar_go = "titlebar_go";

	public final static String titlebar_search = "titlebar_search";
	public final static String click_hot_site = "click_hot_site";
	public final static String click_sudoku = "click_sudoku";

	public final static String VIEWPAGERSCROLL = "viewpager_scroll";
	public final static String MENULEFT = "menu_left";
	public final static String MENUDOWNLOAD = "menu_download";
	public final static String LISTSCROLL = "list_scroll";
	// 参数
	public final static String URL = "http://union2.50bang.org/web/ajax97";

	public static void onEvent(final Context context, final String eventName) {
		long time = System.currentTimeMillis();
		long lastuse = getLastUsed(context, eventName);
		// each event is reported at most once every 30 seconds
		if (time - lastuse > 30 * 1000) {
			saveLastUsed(context, time, eventName);
			new Thread() {
				public void run() {
					String uid = LogUtil.getUID(context);
					String channelWeb = ChannelUtil.getChannelStr(context);
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("uId2", "YOUR_50BANG_UID"));
					// The r value joins uid, channel and event with dashes, e.g.
					// "u1-web-menu_back"; String.valueOf turns a null uid into "null".
					params.add(new BasicNameValuePair("r", new StringBuilder(String.valueOf(uid)
							.toString()).append("-").append(channelWeb).append("-").append(eventName)
							.toString()));
					params.add(new BasicNameValuePair("lO", new StringBuilder(String.valueOf(
							channelWeb).toString()).toString()));
					try {
						// Only IOException is caught; the server reply is just logged and not
						// otherwise checked.
						String result = HttpRequestUtil.getInstace().sentGetRequestReturnString(
								URL, params);
						StringBuilder sb = new StringBuilder();
						sb.append("50榜统计返回结果:");
						sb.append(result);
						Log2345.i("aa", sb.toString());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/** 保留最后访问时间 */
	private static void saveLastUsed(Context context, long time, String onEvent) {
		// Keys share the default preferences file with Statistics2345's activity-name keys, so an
		// event and an activity with the same name share one stamp.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(onEvent, time)
				.commit();
	}

	private static long getLastUsed(Context context, String onEvent) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(onEvent, 0);
	}
}
