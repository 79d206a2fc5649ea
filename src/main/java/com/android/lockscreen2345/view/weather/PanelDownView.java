/*
 * A pull-down weather panel with two children. Child 0 slides vertically by offset, between
 * maxOffset (minus its own height, fully hidden) and 0 (fully shown), and child 1 is laid out
 * directly below it. Drags change offset directly. On release, or on toggle, SettleRunnable
 * animates offset to the target and then sets the PanelState and notifies the StateChangeListener.
 * loadWeather fills today's weather and the remaining forecast days from AppPrefs and starts a
 * WeatherRequest when the stored data is stale.
 */
package com.android.lockscreen2345.view.weather;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.data.AppPrefs;
import com.android.lockscreen2345.loader.WeatherRequest;
import com.taltatro.sdk.widget.WidgetWeather;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;


public class PanelDownView extends LinearLayout implements WidgetWeather {

	LinearLayout handle;
	private SystemInfoView systemInfoView;
	private LinearLayout fiveDayLayout;
	private LinearLayout switchCityLayout;
	private WeatherListView weatherListView;
	private WeatherView weatherView;

	ActionListener actionListener;
	boolean secure;

	public PanelDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Both factories put the panel on the lock screen, so each time the lock is shown the stored
	 * weather is read again.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		loadWeather(true);
	}

	/**
	 * Whether the lock behind the panel has a pattern or PIN.
	 */
	public final void setSecure(boolean secure) {
		this.secure = secure;
	}

	/**
	 * Stops the settle animation and the missed-call/SMS observers before the lock goes away.
	 */
	public final void release() {
		settler.cancelScroll();
		if (systemInfoView != null) {
			systemInfoView.release();
		}
	}

	public final void loadWeather(boolean fromLockscreen) {
		// Views and click listeners are looked up and created again on each call, so every attach
		// rebinds them with the current fromLockscreen value.
		handle = (LinearLayout) findViewById(R.id.handle);
		weatherView = (WeatherView) findViewById(R.id.weatherview);
		weatherListView = (WeatherListView) findViewById(R.id.weather_list_view);
		fiveDayLayout = (LinearLayout) weatherListView.findViewById(R.id.five_day);
		switchCityLayout = (LinearLayout) weatherListView.findViewById(R.id.switch_city_ll);
		systemInfoView = (SystemInfoView) findViewById(R.id.sifview);

		fiveDayLayout.setOnClickListener(new PanelStatisticClickListener(this, "desktop__weather_web", fromLockscreen));
		switchCityLayout.setOnClickListener(new ProvinceClickListener(this, fromLockscreen));
		handle.setOnClickListener(new PanelCloseClickListener(this));

		systemInfoView.refresh();

		try {
			// The key is today's date, so stored weather is looked up for the current day.
			String updateTime = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date());
			WeatherData weatherInfo = AppPrefs.loadWeather(updateTime);
			if (null != weatherInfo) {
				ArrayList<WeatherDay> weatherForecasArrayList = weatherInfo.getForecasts();
				// The first forecast is today's and goes to WeatherView. It is removed so that the
				// list passed on holds only the following days.
				if(weatherForecasArrayList.size() > 0) {
					// 今日天气显示在WeatherView中
					weatherView.updateWeather(weatherForecasArrayList.get(0).temperature, weatherInfo.getCity(), 
											weatherForecasArrayList.get(0).weather, weatherForecasArrayList.get(0).imageCode);
					// 其余天气显示在ListView中
					weatherForecasArrayList.remove(0);
				} 

				if (weatherForecasArrayList.size() >0) {
					weatherListView.updateForecasts(weatherForecasArrayList);
				} else {
					weatherListView.showNoInfo();
				}
				this.requestLayout();
				// The forecast list is emptied once the views have been updated.
				weatherForecasArrayList.clear();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} 
		// 检查天气是否过时
		if (isWeatherStale()) {
			try {
				WeatherRequest.load();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	public final void refreshList() {
		if (null != weatherListView) {
			weatherListView.reset();
		}
	}

	public final void setStateChangeListener(StateChangeListener listener) {
		stateChangeListener = listener;
	}

	public final void setActionListener(ActionListener listener) {
		this.actionListener = listener;
	}

	public enum PanelState {
		CHANGING, OPENED, CLOSED, MOVING
	}

	private StateChangeListener stateChangeListener;

	public interface StateChangeListener {
		void onStateChanged(PanelState state);
	}

	public static interface ActionListener {
		void onAction(final Intent i);
	}

	private final class SettleRunnable implements Runnable {

		private Scroller scroller;

		private SettleRunnable() {
			scroller = new Scroller(getContext());
		}

		@Override
		public final void run() {
			// When finished, offset comes from applyTargetState rather than the last Scroller
			// value, so the panel lands exactly on 0 or maxOffset.
			scroller.computeScrollOffset();
			if (scroller.isFinished()) {
				applyTargetState();
				if (stateChangeListener != null) {
					stateChangeListener.onStateChanged(state);
				}
			} else {
				offset = scroller.getCurrY();
				PanelDownView.this.postDelayed(this, 1);
			}
			// Layout runs on every frame because onMeasure and onLayout both read offset.
			requestLayout();
		}

		public final void startScroll(int offset, int distance) {
			cancelScroll();
			scroller.startScroll(0, offset, 0, distance);
			PanelDownView.this.post(this);
		}

		public final void cancelScroll() {
			PanelDownView.this.removeCallbacks(this);
		}
	}

	private final int dragThreshold = 10;
	/**
	 * Marks that maxOffset has not yet been computed in onMeasure.
	 */
	private final int invalidOffset = -65535;

	private int maxOffset = invalidOffset;
	private int offset = 0;
	private PanelState state = PanelState.CLOSED;
	private PanelState targetState = PanelState.CLOSED;

	private int touchStartY = 0;
	private boolean dragging = false;
	private SettleRunnable settler = new SettleRunnable();

	public final void toggle() {
		// A settle already running is never restarted. From MOVING the targetState chosen on
		// release is kept and no CHANGING event is sent.
		if (state == PanelState.CHANGING)
			return;
		if (state == PanelState.MOVING) {
			state = PanelState.CHANGING;
		} else {
			if (state == PanelState.CLOSED) {
				targetState = PanelState.OPENED;
			} else if (state == PanelState.OPENED) {
				targetState = PanelState.CLOSED;
			}
			state = PanelState.CHANGING;
			if (stateChangeListener != null) {
				stateChangeListener.onStateChanged(state);
			}
		}
		// Example: with maxOffset -600 and offset -200, closing scrolls by -400 to reach -600 and
		// opening scrolls by +200 to reach 0.
		if (targetState == PanelState.CLOSED) {
			settler.startScroll(offset, maxOffset - offset);
		} else if (targetState == PanelState.OPENED) {
			settler.startScroll(offset, -offset);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean consumed = false;
		int action = event.getAction();
		int touchY = (int) event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A new touch is refused while the panel is moving or settling. Because consumed is
			// false here, the rest of that gesture is not delivered.
			if (state != PanelState.CLOSED && state != PanelState.OPENED) {
				return consumed;
			} else {
				touchStartY = touchY;
				dragging = false;
				super.dispatchTouchEvent(event);
				break;
			}
		case MotionEvent.ACTION_MOVE:
			// A drag starts only after more than 10 px of vertical travel. Until then events go to
			// the children, so taps still work.
			if (!dragging && Math.abs(touchY - touchStartY) > dragThreshold) {
				dragging = true;
			}

			if (!dragging) {
				super.dispatchTouchEvent(event);
				break;
			}

			if (state == PanelState.CLOSED || state == PanelState.OPENED) {
				state = PanelState.MOVING;
				if (stateChangeListener != null) {
					stateChangeListener.onStateChanged(state);
				}
			}
			offset = offset + touchY - touchStartY;
			touchStartY = touchY;

			// Clamped so child 0 is never more than fully hidden (maxOffset) and never pushed
			// below fully shown (0).
			offset = Math.max(maxOffset, offset);
			offset = Math.min(0, offset);

			requestLayout();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			if (!dragging) {
				super.dispatchTouchEvent(event);
			} else {
				int bottom = this.getChildAt(0).getBottom();
				int height = getChildAt(0).getMeasuredHeight();
				// Opens only when more than half of child 0 is visible. Example: height 600 and
				// bottom 350 give 700 > 600, so it opens; bottom 300 gives 600, so it closes.
				if (bottom > 0 && bottom * 2 > height) {
					targetState = PanelState.OPENED;
				} else {
					targetState = PanelState.CLOSED;
				}
				// State is MOVING here, so toggle switches to CHANGING and settles toward the
				// targetState just chosen.
				toggle();
				super.dispatchTouchEvent(event);
				dragging = false;
			}
			break;
		}
		default: {
			super.onTouchEvent(event);
			break;
		}
		}
		return true;
	}

	private void applyTargetState() {
		if (targetState == PanelState.OPENED) {
			offset = 0;
			state = PanelState.OPENED;
		} else if (targetState == PanelState.CLOSED) {
			offset = maxOffset;
			state = PanelState.CLOSED;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Computed only on the first measure, so the panel starts closed, with child 0 fully above
		// the top.
		if (invalidOffset == maxOffset) {
			maxOffset = -getChildAt(0).getMeasuredHeight();
			offset = maxOffset;
		}
		// The panel's height shrinks by the hidden part. Example: a 1000 px measure with child 0
		// at 600 px and closed gives 400.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + offset);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int childLeft = this.getPaddingLeft();
		int childRight = right - left - this.getPaddingRight();
		// A negative offset places child 0 partly or fully above the panel's top edge.
		int childTop = offset + this.getPaddingTop();
		View child = this.getChildAt(0);
		int childBottom = childTop + child.getMeasuredHeight();
		int childWidth = childRight - childLeft;

		child.layout(childLeft, childTop, childRight, childBottom);

		// 根据上移下移设定第二个窗口的位置
		child = this.getChildAt(1);
		childTop = childBottom;
		childBottom = childTop + child.getMeasuredHeight();
		child.layout(childLeft, childTop, childRight, childBottom);

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		settler.cancelScroll();
		// Jumps straight to the target state, so a panel removed mid-animation comes back settled
		// rather than half open.
		applyTargetState();
	}

	private static boolean isWeatherStale() {
		String location;
		// In mode "B", weather is stale when the stored location differs from the chosen province
		// plus city (just the city when both names are the same).
		String mode = AppPrefs.getString("weather_mode", "A");

		if (mode.equals("B")){
			String provinceName = AppPrefs.getString("provinceName", "");
			String cityName = AppPrefs.getString("cityName", "");
			if (provinceName.equals(cityName)) {
				location = cityName;
			} else {
				location = provinceName + cityName;
			}
			String temp = AppPrefs.getString("location", "");
			if (!location.equals(temp)) {
				return true;
			}
		} 
		String string = AppPrefs.getString("update_time", "");
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日HH时", Locale.getDefault());
		boolean stale =false;
		try {
			Date updateTime = sdf.parse(string);
			// Both times are cut to the hour. Example: updated at 08时, the data is stale from
			// 12:00 on, since 12时 minus 08时 is 4 hours, while 11:59 counts as 11时. An unparsable
			// or empty update_time counts as stale.
			Date nowTime = sdf.parse(sdf.format(new Date()));
			if (nowTime.getTime() - updateTime.getTime() >= 4 * 60 *60 * 1000l) {
				stale = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			stale = true;
		}
		return stale;
	}

	public final boolean isExpanded() {
		return state == PanelState.OPENED;
	}

	@Override
	public View get() {
		return this;
	}

	@Override
	public boolean isOpen() {
		return isExpanded();
	}
}
