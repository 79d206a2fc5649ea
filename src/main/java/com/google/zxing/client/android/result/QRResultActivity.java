/*
 * Displays the outcome of a QR scan: onCreate reads the scanned string from the launching Intent,
 * handleResult sorts it into an APK link, a web URL, a vCard or plain text, and inflateResultView
 * builds a matching card. Each button carries its State as its default tag and its payload under
 * keyed tags, so the single onClick can dispatch on the tag alone. The vCard path turns each
 * recognised field into both a visible row and an extra on one contact-insert Intent.
 * mTitleContent is set while the card is built and read by onCreate afterwards.
 */
package com.google.zxing.client.android.result;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.base.TitleBaseActivity;
import com.android.lockscreen2345.util.ToastHelper;
import com.pelvivia.util.AppUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QRResultActivity extends TitleBaseActivity implements View.OnClickListener{
	public static final String SCAN_RESULT="scan_result";
	/**
	 * Each pattern needs a newline before the field and consumes the one after it, so a field on
	 * the very first or last line is never matched.
	 */
	public static final String PATTERN_TITLE = "\\nTITLE:(.+?)\\n";
	public static final String PATTERN_ORG = "\\nORG:(.+?)\\n";
	public static final String PATTERN_ADR = "\\nADR:(.+?)\\n";
	public static final String PATTERN_CELLPHONE = "\\nTEL;CELL:(.+?)\\n";
	public static final String PATTERN_CELL = "\\nCELL:(.+?)\\n";
	public static final String PATTERN_TELL = "\\nTEL:(.+?)\\n";
	public static final String PATTERN_EMAIL = "\\nEMAIL:(.+?)\\n";
	public static final String PATTERN_NAME = "\\nNAME:(.+?)\\n";
	public static final String PATTERN_N = "\\nN:(.+?)\\n";
	/**
	 * Order matters: NAME comes just before N so the loop in inflateResultView can stop before N,
	 * and rows are inserted at the top, so they appear in reverse of this order.
	 */
	public static final String[] PATTERNS =
	        {
	        PATTERN_TITLE,PATTERN_ORG,PATTERN_ADR,PATTERN_CELLPHONE,
	        PATTERN_CELL,PATTERN_TELL,PATTERN_EMAIL,PATTERN_NAME,PATTERN_N
	        };
	/**
	 * String resource id for the title bar. inflateResultView sets it, and onCreate passes it to
	 * setTitleRes only after the view is built.
	 */
	private int mTitleContent;
	/**
	 * Set once the vCard indicator has been sized to the button width, so the resize happens on
	 * the first toggle only.
	 */
	private boolean hasMeasure;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		String result = intent.getStringExtra(SCAN_RESULT);
		View view;
		if (!TextUtils.isEmpty(result)) {
			// The trimmed text is both classified and displayed. The TEXT copy action later reads
			// the raw extra instead.
			State state = handleResult(result.trim());
			view = inflateResultView(state,result.trim());
		} else {
			mTitleContent = R.string.app_name;
			view = new TextView(this);
			int padding = getResources().getDimensionPixelSize(R.dimen.qr_code_margin);
			view.setPadding(padding, padding, padding, padding);
			((TextView)view).setText("二维码扫描出错，请重新扫描!");
		}

		setContentView(view);

		setTitleRes(mTitleContent);
	}
	/**
	 * Builds the outer qr_result layout and adds one state-specific card with 10 dp margins,
	 * returning the outer layout.
	 */
	@SuppressLint("CutPasteId")
	private View inflateResultView(State state,String text){
		// res, not text, is what every branch displays and stores in button tags.
		String res = QRUtils.ToDBC(text);
		LayoutInflater inflater=LayoutInflater.from(this);
		LinearLayout root = (LinearLayout) inflater.inflate(R.layout.qr_result,
				null);
		View itemView;
		TextView tv;
		Button button1;
		Button button2;
		switch (state) {
		case APK:
			mTitleContent = R.string.qr_result_apk;
			itemView = inflater.inflate(R.layout.qr_result_apk, null);
			tv = (TextView) itemView.findViewById(R.id.qr_apk_tv);
			String fileName = res.substring(res.lastIndexOf("/") + 1);
			tv.setText(fileName);

			button1 = (Button) itemView.findViewById(R.id.qr_down);
			button2 = (Button) itemView.findViewById(R.id.qr_goto_url);
			button1.setTag(State.APK);
			button1.setTag(R.id.qr_scan_result_text, res);
			button2.setTag(State.URL);
			button2.setTag(R.id.qr_scan_result_text, res);

			button1.setOnClickListener(this);
			button2.setOnClickListener(this);
			break;
		case VCARD:
			mTitleContent = R.string.qr_result_vcard;
			// This Intent is filled field by field in matchField and later started by the add
			// button.
			Intent addContact = new Intent(
					ContactsContract.Intents.Insert.ACTION);
			addContact.setType("vnd.android.cursor.dir/person");
			// Each setType call replaces the previous type, so the Intent ends up with
			// RawContacts.CONTENT_TYPE.
			addContact.setType(ContactsContract.Contacts.CONTENT_TYPE);
			addContact.setType(ContactsContract.RawContacts.CONTENT_TYPE);
			itemView = inflater.inflate(R.layout.qr_result_vcard, null);
			LinearLayout layout = (LinearLayout) itemView
					.findViewById(R.id.qr_vcard_container);
			for (String key : PATTERNS) {
				String info = mactchVcard(res, inflater, layout, key, addContact);
				// a NAME entry makes the following N entry redundant
				if(PATTERN_NAME.equals(key)){
					if(!TextUtils.isEmpty(info)){
						break;
					}
				}
			}
			button1 = (Button) itemView.findViewById(R.id.qr_add);
			button2 = (Button) itemView.findViewById(R.id.qr_show_code);
			RelativeLayout codeContainer = (RelativeLayout) itemView
					.findViewById(R.id.qr_vcard_indicator_container);
			TextView code = (TextView) codeContainer
					.findViewById(R.id.qr_vcard_code);
			code.setText(res);
			button1.setTag(State.VCARD);
			// The add button carries the finished Intent. The show-code button carries the
			// raw-code container to toggle and the card root to scroll.
			button1.setTag(R.id.qr_scan_add_vcard, addContact);
			button1.setOnClickListener(this);
			button2.setTag(State.VCARDCODE);
			button2.setTag(R.id.qr_scan_add_vcard, codeContainer);
			button2.setTag(R.id.qr_scan_add_vcard_container, itemView);
			button2.setOnClickListener(this);
			break;
		case URL:
			mTitleContent = R.string.qr_result_url;
			itemView = inflater.inflate(R.layout.qr_result_url, null);
			tv = (TextView) itemView.findViewById(R.id.url_tv);
			tv.setText(res);
			button1 = (Button) itemView.findViewById(R.id.button);
			button1.setText(R.string.qr_goto_url);
			button1.setTag(State.URL);
			button1.setTag(R.id.qr_scan_result_text, res);
			button1.setOnClickListener(this);
			break;
		case TEXT:
		default:
			mTitleContent = R.string.qr_result_text;
			itemView = inflater.inflate(R.layout.qr_result_url, null);
			tv = (TextView) itemView.findViewById(R.id.url_tv);
			tv.setText(res);
			button1 = (Button) itemView.findViewById(R.id.button);
			button1.setText(R.string.qr_copy);
			button1.setTag(State.TEXT);
			button1.setTag(R.id.qr_scan_result_text, res);
			button1.setOnClickListener(this);
			break;
		}
		LinearLayout.LayoutParams itemLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 10 dp converted to pixels. At density 2.0 this is 20 px.
		int dp10 = (int) (10 * getResources().getDisplayMetrics().density);
		itemLP.topMargin = dp10;
		itemLP.leftMargin = dp10;
		itemLP.rightMargin = dp10;
		itemLP.bottomMargin = dp10;
		root.addView(itemView, itemLP);
		return root;
	}

	/**
	 * Returns the trimmed field value, or null when the pattern is absent or the value is empty.
	 * Only the first match is used. For "\nTEL:123\n" the group splits on ":" into "\nTEL" and
	 * "123\n", giving "123". A value containing another colon keeps only the text before it.
	 */
	private String mactchVcard(String res, LayoutInflater lf,
			LinearLayout layout, String regexKey, Intent addContact) {
		String mStr=null;
		Matcher matcher = Pattern.compile(regexKey).matcher(res);
		if (matcher.find()) {
			String[] strs = matcher.group().split(":");
			String sub = strs[1].trim();
			if (!TextUtils.isEmpty(sub)) {
				RelativeLayout itemLl = (RelativeLayout) lf.inflate(
						R.layout.qr_result_vcard_item, null);
				TextView title = (TextView) itemLl.findViewById(R.id.title);
				TextView content = (TextView) itemLl.findViewById(R.id.content);

				matchField(title, regexKey, addContact, sub);
				content.setText(sub);

				// Index 0 puts each new row above the earlier ones.
				layout.addView(itemLl, 0);
				mStr = sub;
			}
		}
		return mStr;
	}

	/**
	 * Sets the row label and copies the value into the Intent extra that matches the pattern. CELL
	 * fills the secondary phone slot, TEL;CELL the tertiary slot and TEL the primary one, so up to
	 * three numbers can be carried. A key not listed here leaves the label unset.
	 */
	private void matchField(TextView title, String regexKey,
			Intent addContact, String sub) {
		if (PATTERN_ADR.equals(regexKey)) {
			title.setText(R.string.qr_vcard_adr);
			addContact.putExtra(ContactsContract.Intents.Insert.POSTAL, sub);
			addContact.putExtra(
					ContactsContract.Intents.Insert.POSTAL_TYPE,
					ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
		} else if (PATTERN_CELL.equals(regexKey)) {
			title.setText(R.string.qr_vcard_cel);
			addContact.putExtra(
					ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE,
					ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE);
			addContact.putExtra(
					ContactsContract.Intents.Insert.SECONDARY_PHONE, sub);
		} else if (PATTERN_CELLPHONE.equals(regexKey)) {
			title.setText(R.string.qr_vcard_cel);
			addContact.putExtra(
					ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE,
					ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE);
			addContact.putExtra(
					ContactsContract.Intents.Insert.TERTIARY_PHONE, sub);
		} else if (PATTERN_EMAIL.equals(regexKey)) {
			title.setText(R.string.qr_vcard_email);
			addContact.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE,
					ContactsContract.CommonDataKinds.Email.TYPE_WORK);
			addContact.putExtra(ContactsContract.Intents.Insert.EMAIL, sub);
		} else if (PATTERN_N.equals(regexKey)) {
			title.setText(R.string.qr_vcard_name);
			addContact.putExtra(ContactsContract.Intents.Insert.NAME, sub);
		} else if (PATTERN_NAME.equals(regexKey)) {
			title.setText(R.string.qr_vcard_name);
			addContact.putExtra(ContactsContract.Intents.Insert.NAME, sub);
		} else if (PATTERN_ORG.equals(regexKey)) {
			title.setText(R.string.qr_vcard_org);
			addContact.putExtra(ContactsContract.Intents.Insert.COMPANY, sub);
		} else if (PATTERN_TELL.equals(regexKey)) {
			title.setText(R.string.qr_vcard_tel);
			addContact.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
					ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
			addContact.putExtra(ContactsContract.Intents.Insert.PHONE, sub);
		} else if (PATTERN_TITLE.equals(regexKey)) {
			title.setText(R.string.qr_vcard_title);
			addContact.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, sub);
		}
	}

	private State handleResult(String text) {
		boolean isUrl = URLUtil.isValidUrl(text);
		if (isUrl || text.startsWith("www.")) {
			if (text.endsWith(".apk")) {
				return State.APK;
			}
			return State.URL;
		} else if (text.startsWith("BEGIN:VCARD") && text.endsWith("END:VCARD")) {
			return State.VCARD;
		}
		return State.TEXT;
	}

	@Override
	public void onClick(View v) {
		// The default tag always holds a State, set in inflateResultView for every button that
		// uses this listener.
		State state = (State) v.getTag();
		switch (state) {
		case VCARDCODE:
			final View root = (View) v.getTag(R.id.qr_scan_add_vcard);
			// The card root stored under this key is cast to ScrollView, so the qr_result_vcard
			// layout's root must be a ScrollView.
			final ScrollView indicatorContainer = (ScrollView) v.getTag(R.id.qr_scan_add_vcard_container);
			if (!hasMeasure) {
				ImageView indicator = (ImageView) indicatorContainer
						.findViewById(R.id.qr_vcard_indicator);
				// getWidth is read at click time, when the button has already been laid out.
				int width = v.getWidth();
				ViewGroup.LayoutParams layoutParams = indicator
						.getLayoutParams();

				layoutParams.width = width;
				indicator.setLayoutParams(layoutParams);

				hasMeasure = true;
			}

			if (root.getVisibility() == View.GONE) {
				root.setVisibility(View.VISIBLE);
				// Posting defers the scroll until after the visibility change has been laid out,
				// so the scroll sees the new content height.
				v.post(new Runnable() {
					@Override
					public void run() {
						indicatorContainer.fullScroll(View.FOCUS_DOWN);
					}
				});
			} else {
				root.setVisibility(View.GONE);
				v.post(new Runnable() {
					@Override
					public void run() {
						indicatorContainer.fullScroll(View.FOCUS_UP);
					}
				});
			}
			break;

		case VCARD:
			Intent intent = (Intent) v.getTag(R.id.qr_scan_add_vcard);
			startActivity(intent);
			break;
		case APK:
			if (AppUtil.isNetworkAvailable(this)) {
				String downloadUrl = (String) v.getTag(R.id.qr_scan_result_text);
				if (downloadUrl.startsWith("www.")) {
					downloadUrl = "http://" + downloadUrl;
				}
				try {
					Intent viewIntent =new Intent(Intent.ACTION_VIEW);
					viewIntent.setData(Uri.parse(downloadUrl));
					// If no activity can handle the URI, the exception is caught and the click has
					// no visible effect.
					startActivity(viewIntent);
				} catch (ActivityNotFoundException e) {
				}
			} else {
				alertDialog();
			}
			break;
		case URL:
			if (AppUtil.isNetworkAvailable(this)) {
				Intent urlIntent = new Intent();
				urlIntent.setAction(Intent.ACTION_VIEW);
				String url = ((String) v.getTag(R.id.qr_scan_result_text)).trim();
				if (url.startsWith("www.")) {
					url = "http://" + url;
				}
				urlIntent.setData(Uri.parse(url));
				startActivity(urlIntent);
			} else {
				alertDialog();
			}
			break;
		case TEXT:
		default:
			ClipboardManager clipboardManager=(ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			// Copies the original extra, untrimmed and without the ToDBC step, not the text shown
			// on screen.
			clipboardManager.setText(getIntent().getStringExtra(SCAN_RESULT));
			ToastHelper.showShort(R.string.qr_copy_over);
			break;
		}
	}

	/**
	 * Offers the system settings screen when there is no network. The positive button opens
	 * settings without closing the dialog, and the negative button, back or a touch outside closes
	 * it.
	 */
	private void alertDialog() {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		SimpleTwoButtonDialog dialogView = new SimpleTwoButtonDialog(this);
		dialogView.setTitle("提示");
		dialogView.setMessage(R.string.qr_network_error);
		dialog.setContentView(dialogView);
		dialogView.setPositiveButton(R.string.qr_network_setting, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
				startActivity(intent);
			}
		});

		dialogView.setNegativeButton(R.string.no_zh,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	private enum State{
		APK,VCARD,VCARDCODE,TEXT,URL
	}
}
