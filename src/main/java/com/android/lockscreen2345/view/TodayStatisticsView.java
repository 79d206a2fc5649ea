/*
 * Draws today's summary: a centered title and date line, then three frame bitmaps holding a count,
 * the total time in hours and the average minutes per count, each number followed by its unit.
 * setStatistics stores the two inputs and invalidates, and onDraw derives every value and position
 * on each pass. The frame bitmaps are decoded in the constructor and recycled on detach. They are
 * decoded again on attach when null or recycled, so they are only valid while the view is
 * attached.
 */
package com.android.lockscreen2345.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.util.AppUtils;
import com.android.lockscreen2345.util.CommonUtils;
import com.android.lockscreen2345.util.ImageTools;
import com.taltatro.core.device.CommonTools;

import java.util.Calendar;

public class TodayStatisticsView extends View {
	private int count;
	private float totalMinutes;
	private final Paint paint = new Paint();
	private float titleBaseline;
	private float dateBaseline;
	private Resources resources;
	private int viewWidth;
	private float viewHeight;
	private Bitmap countFrame;
	private Bitmap totalTimeFrame;
	private Bitmap aveTimeFrame;

	private int densityDpi;

	private String[] weekNames = null;

	public TodayStatisticsView(Context context) {
		this(context, null);
	}

	public TodayStatisticsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDrawingCacheEnabled(true);
		resources = getResources();
		weekNames = resources.getStringArray(R.array.week_list);
		paint.setAntiAlias(true);
		// Horizontal centering uses the shorter screen side, not the measured width.
		viewWidth = AppUtils.getMinScreenSize();
		DisplayMetrics dm = resources.getDisplayMetrics();
		densityDpi = dm.densityDpi;
		viewHeight = getDimen(R.dimen.today_view_height);
		CommonTools.forceGc();
		countFrame = AppUtils.decodeResource(getContext(),
				R.drawable.total_count_frame);
		totalTimeFrame = AppUtils.decodeResource(getContext(),
				R.drawable.total_time_frame);
		aveTimeFrame = AppUtils.decodeResource(getContext(),
				R.drawable.ave_time_frame);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is always forced to today_view_height, while the width follows the parent's spec.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				(int) viewHeight, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 绘制标题文字
		paint.setColor(getColor(R.color.black));
		paint.setTextSize(getDimen(R.dimen.title_size));
		String title = resources.getString(R.string.today_count_title);
		canvas.drawText(title,
				(viewWidth - paint.measureText(title)) / 2f, getDimen(R.dimen.chart_title_starty),
				paint);
		// The date baseline sits one title text size below the title's start line.
		titleBaseline = getDimen(R.dimen.chart_title_starty) + getDimen(R.dimen.title_size);

		// 绘制日期
		paint.setColor(getColor(R.color.gray_ccc));
		paint.setTextSize(getDimen(R.dimen.chart_unit_size));
		Calendar calendar = Calendar.getInstance();
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so week_list needs seven entries
		// starting with Sunday.
		int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		String weekName = weekNames[day];
		String date = new StringBuilder(String.valueOf(CommonUtils.formatCurrentDate("yyyy/MM/dd"))).append("    ")
				.append(weekName).toString();
		canvas.drawText(date, (viewWidth - paint.measureText(date)) / 2f, titleBaseline,
				paint);
		dateBaseline = titleBaseline + getDimen(R.dimen.chart_unit_size);

		paint.setColor(getColor(R.color.white));
		paint.setTextSize(getDimen(R.dimen.today_statisic_frame_size));

		// The count frame is centered horizontally and placed a fixed offset below the date line.
		float countFrameX = (viewWidth - countFrame.getWidth()) / 2;
		float countFrameY = dateBaseline + getDimen(R.dimen.today_date_offsety);
		canvas.drawBitmap(countFrame, countFrameX, countFrameY, paint);

		// 两个图标的中心线
		float frameCenterLine = viewWidth / 2;
		// 两个图标的中心点
		float frameCenter = countFrameY + countFrame.getWidth() / 2;
		// 使用时间图标偏移量
		float add = getDimen(R.dimen.total_time_frame_center_offsetx);
		// 使用时间图标起始位置的X坐标
		float totalTimeFrameX = countFrameX - add - totalTimeFrame.getWidth()
				/ 2;
		// 使用时间图标起始位置的Y坐标
		float totalTimeFrameY = frameCenter
				+ getDimen(R.dimen.total_time_frame_offset);
		// The frame center is the count frame's top plus half its width. The total-time frame
		// starts total_time_frame_offset below that center, and its left edge is add plus half its
		// own width to the left of the count frame's left edge.
		canvas.drawBitmap(totalTimeFrame, totalTimeFrameX,
				totalTimeFrameY, paint);

		// 平均使用时间图标X起始点
		float aveTimeFrameX = frameCenterLine + add
				+ (totalTimeFrame.getWidth() - aveTimeFrame.getWidth()) / 2
				+ countFrame.getWidth() / 2 - aveTimeFrame.getWidth() / 2;
		// The left edge is the center line plus add, plus half the width difference between the
		// two lower frames and half the count frame, minus half its own width. Its top is drawn at
		// the frame center.
		canvas.drawBitmap(aveTimeFrame, aveTimeFrameX,
				frameCenter, paint);

		String countUnit = resources.getString(R.string.count_unit);
		float countUnitWidth = paint.measureText(countUnit);
		String hourUnit = resources.getString(R.string.hour_unit);
		float hourUnitWidth = paint.measureText(hourUnit);
		String minuteUnit = resources.getString(R.string.minute_unit);
		float minuteUnitWidth = paint.measureText(minuteUnit);

		// 数字和单位间距
		float unitDistance = getDimen(R.dimen.statisic_distance);

		// 绘制次数
		paint.setTextSize(getDimen(R.dimen.today_count_size));
		String countText = "" + count;
		float countTextWidth = paint.measureText(countText);
		// Centers the number, the gap and the unit together inside the frame, with x as the left
		// margin. For example, a 200 px frame, a 40 px number, a 10 px gap and a 30 px unit give x
		// = 60.
		float x = (countFrame.getWidth() - countTextWidth - unitDistance
				- countUnitWidth)
				/ 2;
		// Now holds the number's right edge relative to the frame, where the unit is drawn later
		// after the gap.
		countTextWidth += x;
		float countBaseline = countFrameY
				+ getDimen(R.dimen.count_offsety);
		canvas.drawText(countText, countFrameX + x,
				countBaseline, paint);

		// 绘制使用时长
		paint.setTextSize(getDimen(R.dimen.today_hour_size));
		// Total time in tenths of an hour, truncated. For example, 90 minutes gives 15 and shows
		// 1.5, 120 gives 20 and shows 2, and 95 also shows 1.5.
		int hour = (int) (totalMinutes / 60f * 10);
		String hourText = null;
		if (hour % 10 == 0) {
			hourText = "" + hour / 10;
		} else {
			hourText = "" + (hour / 10f);
		}
		float hourTextWidth = paint.measureText(hourText);
		x = (totalTimeFrame.getWidth() - hourTextWidth - unitDistance - hourUnitWidth) / 2;
		hourTextWidth += x;
		float hourBaseline = totalTimeFrameY + getDimen(R.dimen.hour_offsety);
		canvas.drawText(hourText, totalTimeFrameX
				+ x, hourBaseline, paint);

		// 绘制平均使用时长
		paint.setTextSize(getDimen(R.dimen.today_ave_size));
		// Average minutes per count, truncated, giving 0 when the count is 0 and at least 1
		// otherwise. For example, 10 minutes over a count of 3 gives 3, and 2 minutes over 5 gives
		// 1.
		int min = count == 0 ? 0 : (int) (totalMinutes / count);
		if (count > 0 && min == 0) {
			min = 1;
		}
		String minText = "" + min;
		float minTextWidth = paint.measureText(minText);
		x = (aveTimeFrame.getWidth() - minTextWidth - unitDistance - minuteUnitWidth) / 2;
		minTextWidth += x;
		float minBaseline = frameCenter + getDimen(R.dimen.ave_offsety);
		canvas.drawText(minText, aveTimeFrameX
				+ x, minBaseline, paint);

		// Units are drawn last in the smaller frame text size, each after its number's right edge
		// plus the gap.
		paint.setTextSize(getDimen(R.dimen.today_statisic_frame_size));
		canvas.drawText(countUnit, countFrameX
				+ countTextWidth + unitDistance, countBaseline, paint);
		canvas.drawText(hourUnit, totalTimeFrameX
				+ hourTextWidth + unitDistance, hourBaseline, paint);
		canvas.drawText(minuteUnit, aveTimeFrameX
				+ minTextWidth + unitDistance, minBaseline, paint);

		// 绘制 point 字符串
		paint.setTextSize(getDimen(R.dimen.point_size));
		paint.setColor(getColor(R.color.black));
		canvas.drawText(resources.getString(R.string.point),
				getDimen(R.dimen.push_bg_marginleft),
				getDimen(R.dimen.point_starty), paint);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Re-decodes only the bitmaps that are null or were recycled by onDetachedFromWindow.
		if (countFrame == null || countFrame.isRecycled()) {
			countFrame = AppUtils.decodeResource(getContext(),
					R.drawable.total_count_frame);
		}
		if (totalTimeFrame == null || totalTimeFrame.isRecycled()) {
			totalTimeFrame = AppUtils.decodeResource(getContext(),
					R.drawable.total_time_frame);
		}
		if (aveTimeFrame == null || aveTimeFrame.isRecycled()) {
			aveTimeFrame = AppUtils.decodeResource(getContext(),
					R.drawable.ave_time_frame);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The frames are decoded again in onAttachedToWindow if the instance is attached again.
		ImageTools.recycleBitmaps(countFrame, totalTimeFrame,
				aveTimeFrame);
		CommonTools.forceGc();
	}

	/**
	 * totalMinutes is in minutes, and onDraw converts it to hours and to a per-count average.
	 */
	public final void setStatistics(int count, float totalMinutes) {
		this.count = count;
		this.totalMinutes = totalMinutes;
		invalidate();
	}

	private float getDimen(int id) {
		return resources.getDimension(id);
	}

	private int getColor(int id) {
		return resources.getColor(id);
	}
}
