/*
 * Builds the about screen: it appends the installed version, tints part of three contact lines,
 * and sends taps on four rows to one shared click handler. The static helpers below each take the
 * activity as an argument. They start an update check, open a web page, or copy an account name to
 * the clipboard.
 */
package com.android.lockscreen2345.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.base.TitleBaseActivity;
import com.android.lockscreen2345.util.ToastHelper;
import com.umeng.update.UmengUpdateAgent;

public class AboutActivity extends TitleBaseActivity {

	/**
	 * One listener instance, bound to this activity, serves all four clickable rows wired at the
	 * end of onCreate.
	 */
	private final View.OnClickListener clickListener = new AboutClickHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about);

		setTitleRes(R.string.about_us);

		TextView versionTv = (TextView) findViewById(R.id.about_version);
		try {
			// If the package lookup fails, the exception is ignored and the label keeps only its
			// layout text. A null versionName is appended as the text "null" by String.valueOf.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionTv.append(String.valueOf(packageInfo.versionName));
		} catch (NameNotFoundException e) {
		}

		// Text after the first five characters is highlighted
		int spanColor = Color.rgb(0, 160, 233);
		TextView hotlineTv = (TextView) findViewById(R.id.about_office);
		SpannableStringBuilder builder = new SpannableStringBuilder(hotlineTv.getText());
		ForegroundColorSpan span = new ForegroundColorSpan(spanColor);
		// Each label needs at least five characters, or setSpan throws because the start would
		// pass the end. For "Tel: 12345" the span covers "12345".
		builder.setSpan(span, 5, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		hotlineTv.setText(builder);

		TextView weiboTv = (TextView) findViewById(R.id.about_weibo);

		// The same builder is emptied and refilled rather than recreated, but each label gets its
		// own new span object.
		builder.clear();
		builder.append(weiboTv.getText());
		span = new ForegroundColorSpan(spanColor);
		builder.setSpan(span, 5, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		weiboTv.setText(builder);

		TextView weixinTv = (TextView) findViewById(R.id.about_weixin);

		builder.clear();
		builder.append(weixinTv.getText());
		span = new ForegroundColorSpan(spanColor);
		builder.setSpan(span, 5, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		weixinTv.setText(builder);

		findViewById(R.id.about_version_update).setOnClickListener(clickListener);
		findViewById(R.id.about_office_layout).setOnClickListener(clickListener);
		findViewById(R.id.about_weibo_layout).setOnClickListener(clickListener);
		findViewById(R.id.about_weixin_layout).setOnClickListener(clickListener);
	}

	static void checkUpdate(AboutActivity activity) {
		// Turns off the library's own prompt so the registered listener gets the result. It also
		// lets the check run on any network, not only Wi-Fi, before the check starts.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UpdateListener(activity));
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(activity);
	}

	static void openOfficialSite(AboutActivity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse("http://lockscreen.example/wap/"));
		activity.startActivity(intent);
	}

	static void openWeibo(AboutActivity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse("http://m.weibo.cn/u/0000000000"));
		activity.startActivity(intent);
	}

	// Copies the Weixin account name so the user can search for it
	static void copyWeixinAccount(AboutActivity activity) {
		((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText("SampleAccount");
		// The clipboard service object extends the older android.text.ClipboardManager class, so
		// the cast above holds. The toast confirms the copy.
		ToastHelper.showShort(R.string.about_weixin_copy_success);
	}
}
