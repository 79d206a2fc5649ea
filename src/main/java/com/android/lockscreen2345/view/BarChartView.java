/*
 * Draws a bar chart of seven daily counts under a centered title. init derives every layout
 * coordinate once from the screen width and dimension resources, and onMeasure fixes the view
 * height from those coordinates. dispatchDraw paints the axes, seven tick marks at eighths of the
 * chart width, a date under each tick and a rounded bar per entry, and it marks the last bar with
 * a framed label. setEntries swaps the list and asks for a redraw, and the frame bitmap loaded in
 * init is recycled when the view leaves the window.
 */
package com.android.lockscreen2345.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.ChartEntry;
import com.android.lockscreen2345.util.AppUtils;
import com.android.lockscreen2345.util.ImageTools;
import com.taltatro.core.device.CommonTools;

import java.util.ArrayList;

public class BarChartView extends View
{
    private final Paint paint = new Paint();
    private Bitmap frameBitmap;
    private Resources resources;

    private ArrayList<ChartEntry> entries = new ArrayList<ChartEntry>();
    
    private int screenWidth;

    private float chartTop;
    private float chartRight;
    private float chartBottom;
    private float marginLeft;
    private float chartWidth;
    private float interval;
    private float chartHeight;
    private float contentWidth;
    private float contentMaxHeight;
    private float graduationHeight;

    public BarChartView(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        init();
    }

    public BarChartView(Context context) 
    {
        super(context);
        init();
    }

    private float loadDimen(int resId)
    {
        return resources.getDimension(resId);
    }
    
    private String getString(int resId)
    {
        return resources.getString(resId);
    }

    private void init() 
    {
        setDrawingCacheEnabled(true);
        resources = getResources();
        paint.setAntiAlias(true);
        // This is the display width in pixels; with interval 30 on a 720 px screen the chart spans
        // x 30 to 690, so chartWidth is 660.
        screenWidth = ((WindowManager) getContext().getSystemService("window")).getDefaultDisplay().getWidth();
        chartHeight = loadDimen(R.dimen.chart_height);
        interval = loadDimen(R.dimen.chart_interval);
        marginLeft = interval;
        chartWidth = screenWidth - interval * 2;
        chartTop = loadDimen(R.dimen.chart_starty);
        chartRight = screenWidth - interval;
        chartBottom = chartTop + chartHeight;
        graduationHeight = loadDimen(R.dimen.graduation_height);
        contentWidth = loadDimen(R.dimen.chart_content_width);
        contentMaxHeight = loadDimen(R.dimen.chart_content_maxheight);
        CommonTools.forceGc();
        // 昨日总数背景图
        frameBitmap = AppUtils.decodeResource(getContext(), R.drawable.yesterday_count_frame);
    }

    @Override
    protected void onDetachedFromWindow() 
    {
        super.onDetachedFromWindow();
        ImageTools.recycleBitmap(frameBitmap);
        CommonTools.forceGc();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {
        // The height is the axis bottom plus five tick heights, where the date baselines sit, plus
        // the date text size so the labels fit; the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (chartBottom + 5 * graduationHeight +
                loadDimen(R.dimen.chart_date_size)), MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) 
    {
        super.dispatchDraw(canvas);
        paint.setColor(resources.getColor(R.color.black));
        paint.setTextSize(loadDimen(R.dimen.title_size));
        String title = getString(R.string.chart_title);
        float startX = (screenWidth - paint.measureText(title)) / 2;
        canvas.drawText(title, startX, loadDimen(R.dimen.chart_title_starty), paint);
        paint.setColor(resources.getColor(R.color.gray_ccc));
        paint.setStrokeWidth(2.0F);
        paint.setTextSize(loadDimen(R.dimen.chart_unit_size));
        canvas.drawText(getString(R.string.chart_titley), marginLeft, loadDimen(R.dimen.chart_unit_starty), paint);
        canvas.drawLine(marginLeft, chartTop, marginLeft, chartBottom, paint);
        canvas.drawLine(marginLeft, chartBottom, chartRight, chartBottom, paint);
        // The chart width is cut into eight equal steps and ticks go at steps 1 to 7, leaving a
        // gap at each end; for chartWidth 660 a step is 82.5, so the first tick is at marginLeft +
        // 82.5.
        float step = chartWidth / 8;
        for (int i = 1; i < 8; i++) {
            canvas.drawLine(marginLeft + i * step, chartBottom, marginLeft + i * step, chartBottom + graduationHeight, paint);
        }
        if (entries != null && entries.size() != 0) {
            float dateStep = chartWidth / 8;
            paint.setColor(resources.getColor(R.color.gray_ccc));
            paint.setTextSize(loadDimen(R.dimen.chart_date_size));
            // Every date is centered using the width of the first date, so this assumes the labels
            // share one width; date j - 1 sits under tick j.
            float dateWidth = paint.measureText(entries.get(0).date);
            for (int j = 1; j < 8; j++) {
                float dateX = marginLeft + j * dateStep - dateWidth / 2.0F;
                canvas.drawText(entries.get(j - 1).date, dateX, chartBottom + 5.0F * graduationHeight, paint);
            }
        }

        // Both drawing loops read entries 0 to 6, so a non-empty list needs at least seven
        // entries; any extra entries only take part in finding the maximum.
        if (entries == null || entries.size() == 0) {
            return;
        }

        // 获取最大值
        float max = entries.get(0).count;
        for (int k = 1; k < entries.size(); k++) {
            max = Math.max(max, entries.get(k).count);
        }
        float rate;
        // The scale makes the largest count reach contentMaxHeight: with max 50 and
        // contentMaxHeight 200, rate is 4 and a count of 25 gives a 100 px bar; all-zero counts
        // give rate 0 and flat bars rather than a division by zero.
        if (max != 0) {
            rate = contentMaxHeight / max;
        } else {
            rate = 0.0F;
        }
        float leader = chartWidth / 8;
        float margin = loadDimen(R.dimen.blank);
        float r = loadDimen(R.dimen.chart_content_radius);
        paint.setColor(resources.getColor(R.color.blue));
        paint.setTextSize(loadDimen(R.dimen.chart_content_size));
        for (int index = 1; index < 8; index++) {
            int value = entries.get(index - 1).count;
            float left = marginLeft + index * leader - contentWidth / 2.0F;
            float right = contentWidth + left;
            // Bars stand on a baseline one tick height above the axis and grow upward from it.
            float bottom = chartBottom - graduationHeight;
            float top = bottom - value * rate;
            // The last bar gets the frame bitmap centered above it with its value in white inside;
            // then the paint turns orange so this bar stands out from the blue ones, and because
            // index 7 is the final pass no other bar picks up the orange.
            if (index == 7) {
                canvas.drawBitmap(frameBitmap, marginLeft + index * leader - frameBitmap.getWidth() / 2, top - frameBitmap.getHeight() - margin, paint);
                paint.setColor(resources.getColor(R.color.white));
                canvas.drawText(String.valueOf(value), marginLeft + index * leader - paint.measureText(String.valueOf(value)) / 2.0F, top - frameBitmap.getHeight() + margin, paint);
                paint.setColor(resources.getColor(R.color.orange));
            } else {
                canvas.drawText(String.valueOf(value), marginLeft + index * leader - paint.measureText(String.valueOf(value)) / 2.0F, top - margin, paint);
            }
            RectF rect = new RectF(left, top, right, bottom);
            canvas.drawRoundRect(rect, r, r, paint);
        }
    }

    public final void setEntries(ArrayList<ChartEntry> chartEntries) 
    {
        // The list is kept by reference, so later changes to it show on the next redraw; null is
        // accepted and draws only the title and axes.
        this.entries = chartEntries;
        invalidate();
    }
}
