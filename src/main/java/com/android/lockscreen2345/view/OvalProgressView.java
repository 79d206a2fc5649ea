/*
 * Draws a circular download/apply button whose look is picked by a five-value state: a white outer
 * disc, an inner disc coloured per state, and then a centred icon, a rising fill with a
 * percentage, or both plus a caption below. Callers drive it with setState and setProgress, and
 * each schedules a redraw. dispatchDraw then reads the shared state and progress fields and calls
 * the draw helpers, which all reuse one Paint. The three icon bitmaps are decoded at construction,
 * recycled on detach and decoded again on attach. When APPLYING reaches 100, the registered
 * OnApplyingListener is called once from the draw pass.
 */
package com.android.lockscreen2345.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.Resources2;
import com.android.lockscreen2345.util.AppUtils;
import com.android.lockscreen2345.util.ImageTools;
import com.android.lockscreen2345.util.ToastHelper;
import com.taltatro.core.device.CommonTools;

/**
 * 圆形手写进度条
 * 
 */
public class OvalProgressView extends View {
    
     //状态机
    public enum State {
        ONLINE, DOWNLOADING, UNAPPLY, APPLYING, APPLYED
    }
    
    private OnApplyingListener listener;
    /**
     * Shared by every draw helper, so each helper sets its own style and colour before drawing
     * instead of relying on the previous call.
     */
    private final Paint paint = new Paint();
    private Resources resources;
    
    /**
     * Starts as ONLINE and changes only through setState.
     */
    private State state = State.ONLINE; // 状态
    private float centerX = 0; // 中心X坐标
    private float centerY = 0; // 中心Y坐标
    
    private float textSize = 0; // 文字大小
    private float outerRadius = 0; // 外圆半径
    private float arcRadius = 0; // 进度弧半径
    private int progress = 0; // 进度
    /**
     * Keeps the listener from firing on every redraw once APPLYING has reached 100; only setState
     * clears it.
     */
    private boolean applyNotified = false;
    
    /**
     * All three are decoded in init, recycled in onDetachedFromWindow and decoded again in
     * onAttachedToWindow if null or recycled.
     */
    private Bitmap downloadBitmap;
    private Bitmap unapplyBitmap;
    private Bitmap applyedBitmap;
    
    public OvalProgressView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, Resources2.StyleableIds.layoutAttrs);
        
        // Attribute indices 0..4 must follow the order of layoutAttrs. The defaults put a 25dp
        // outer circle centred at (25dp, 25dp), exactly filling the 50dp width.
        outerRadius = typedArray.getDimension(0, AppUtils.dipToPx(25));
        arcRadius = typedArray.getDimension(1, AppUtils.dipToPx(21));
        centerX = typedArray.getDimension(2, AppUtils.dipToPx(25));
        centerY = typedArray.getDimension(3, AppUtils.dipToPx(25));
        textSize = typedArray.getDimension(4, AppUtils.dipToPx(10));
        typedArray.recycle();
        
        init();
    }
    
    /**
     * Reads no attributes, so centre, radii and text size keep their zero field values.
     */
    public OvalProgressView(final Context context) {
        super(context);
        
        setDrawingCacheEnabled(true);
        init();
    }
    
    /**
     * 
     * @return 获取状态
     */
    public final State getState() {
        return state;
    }
    
    /**
     * 设置状态
     * @param state
     */
    public final void setState(State state) {
        this.state = state;
        // Clearing the flag lets a fresh APPLYING state notify the listener again at 100.
        this.applyNotified = false;
        // postInvalidate may be called from any thread, unlike invalidate.
        postInvalidate();
    }
    
    /**
     * 初始化
     */
    private void init() {
        resources = getResources();
        paint.setAntiAlias(true);
        CommonTools.forceGc();
        downloadBitmap = AppUtils.decodeResource(getContext(), R.drawable.symbol_download);
        unapplyBitmap = AppUtils.decodeResource(getContext(), R.drawable.symbol_unapply);
        applyedBitmap = AppUtils.decodeResource(getContext(), R.drawable.symbol_applyed);
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (downloadBitmap == null || downloadBitmap.isRecycled()) {
            downloadBitmap = AppUtils.decodeResource(getContext(), R.drawable.symbol_download);
        }
        if (unapplyBitmap == null || unapplyBitmap.isRecycled()) {
            unapplyBitmap = AppUtils.decodeResource(getContext(), R.drawable.symbol_unapply);
        }
        if (applyedBitmap == null || applyedBitmap.isRecycled()) {
            applyedBitmap = AppUtils.decodeResource(getContext(), R.drawable.symbol_applyed);
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this the bitmaps cannot be drawn until onAttachedToWindow decodes them again.
        ImageTools.recycleBitmaps(downloadBitmap, unapplyBitmap, applyedBitmap);
        CommonTools.forceGc();
    }
    
    /**
     * 设置进度条进度
     * @param progress
     */
    public final void setProgress(int progress) {
        this.progress = progress;
        // An out-of-range value is still stored, but it shows a toast and skips the redraw.
        if (this.progress < 0 || this.progress > 100) {
            ToastHelper.showShort("进度参数错误");
        } else {
            postInvalidate();
        }
    }
    
    @Override
    public boolean isInEditMode() {
        return true;
    }
    
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The passed params are ignored. The view is always 50dp wide by 64dp tall in a
        // LinearLayout, which leaves 14dp under the default 50dp circle for the caption.
        super.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dipToPx(50), AppUtils.dipToPx(64)));
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        
        // 绘制外圆
        drawCircle(canvas, outerRadius, R.color.white, false);
        
        //判断状态
        switch (state) {
            case ONLINE: // 在线
                
                drawCircle(canvas, arcRadius, R.color.blue, false);
                drawIcon(canvas, downloadBitmap);
                drawLabel(canvas, R.string.download);
                break;
            
            case DOWNLOADING: // 下载
                
                // DOWNLOADING shows only the fill and percentage; APPLYING adds a caption below.
                drawCircle(canvas, arcRadius, R.color.gray_ccc, false);
                drawProgress(canvas);
                break;
            
            case UNAPPLY: // 未应用
                
                drawCircle(canvas, arcRadius, R.color.blue, false);
                drawIcon(canvas, unapplyBitmap);
                drawLabel(canvas, R.string.apply);
                break;
            
            case APPLYING: // 应用
                
                drawCircle(canvas, arcRadius, R.color.gray_ccc, false);
                drawProgress(canvas);
                drawLabel(canvas, R.string.applying);
                break;
            
            case APPLYED: // 已应用
                
                // Only APPLYED outlines the inner circle with a 1dp stroke instead of filling it.
                drawCircle(canvas, arcRadius, R.color.state_applyed_color, true);
                drawIcon(canvas, applyedBitmap);
                drawLabel(canvas, R.string.applyed);
                break;
        }
    }
    
    /**
     * 绘制圆
     * @param canvas 
     * @param radius 半径
     * @param color 颜色
     * @param stroke 是否进行线条绘制
     */
    private void drawCircle(final Canvas canvas, final float radius, final int color, final boolean stroke) {
        // The fill branch draws an oval in a square 2*radius box, which is a circle.
        if (!stroke) { // 填充绘制
            final RectF rectF = new RectF(centerX - radius, centerY - radius,
                                    centerX + radius, centerY + radius);
            
            paint.setColor(resources.getColor(color));
            paint.setStyle(Style.FILL);
            canvas.drawOval(rectF, paint);
            
        } else { // 外框描边绘制
            
            paint.setColor(resources.getColor(color));
            paint.setStyle(Style.STROKE);
            // The stroke width stays set on the shared paint, but FILL drawing ignores it.
            paint.setStrokeWidth(AppUtils.dipToPx(1));
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }
    
    /**
     * 绘制进度
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {
        // At 100 or above, nothing is drawn over the grey inner disc; only the APPLYING
        // notification below can happen.
        if (progress < 100) {
            final RectF rectF = new RectF(this.centerX - arcRadius, 
                                    this.centerY - arcRadius,
                                    this.centerX + arcRadius, 
                                    this.centerY + arcRadius);
            
            // 背景圆
            paint.setStyle(Style.FILL);
            paint.setColor(resources.getColor(R.color.gray_ccc));
            canvas.drawOval(rectF, paint);
            
            // 计算出角度
            paint.setColor(resources.getColor(R.color.blue));
            // The fill level rises linearly with progress. sin(angle) = 1 - progress/50 puts the
            // chord at height progress% of the diameter from the bottom. Examples: 0 gives 90°, so
            // the sweep is 0; 25 gives 30°, so the sweep is 120°; 50 gives 0°, so the lower half
            // is filled; 75 gives -30°, so the sweep is 240°.
            final double arcAngle = 180 * Math.asin((1 - progress / 50.0)) / Math.PI;
            // The start angle is measured clockwise from three o'clock. With useCenter false and a
            // FILL paint, the arc is filled as a chord segment rather than a wedge. The cast
            // applies before the doubling.
            canvas.drawArc(rectF, (int)arcAngle, (int)(90 - arcAngle) * 2, false, paint);
            
            //绘制百分比文字
            paint.setColor(resources.getColor(R.color.white));
            paint.setTextSize(textSize);
            final String text = progress + "%";
            final float textWidth = paint.measureText(text);
            // A baseline half the text size below the centre roughly centres the digits
            // vertically.
            canvas.drawText(text, centerX - textWidth / 2, 
                                  centerY + textSize / 2, paint);
        } else if (state == State.APPLYING && !applyNotified && listener != null) {
           // Fires once per APPLYING state at 100; setState clears the flag.
           applyNotified = true;
           // Runs inside the draw pass on the UI thread.
           listener.onApplying();
        }
    }
    
    /**
     * 绘制图标
     * @param canvas 
     * @param bitmap 
     */
    private void drawIcon(final Canvas canvas, final Bitmap bitmap) {
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        
        paint.setStyle(Style.FILL);
        // Integer halves of the bitmap size centre it on the circle; odd sizes round half a pixel
        // toward the top-left.
        canvas.drawBitmap(bitmap, centerX - w / 2, centerY - h / 2, paint);
    }
    
    /**
     * 绘制文字
     * 
     * @param canvas
     * @param txtRes
     */
    private void drawLabel(Canvas canvas, int txtRes) {
        final String destText = resources.getString(txtRes);
        
        paint.setStyle(Style.FILL);
        paint.setTextSize(textSize);
        paint.setColor(resources.getColor(R.color.gray_666));
        final float textWidth = paint.measureText(destText);
        // 2*centerY is the circle's bottom when centerY equals outerRadius. With the defaults,
        // 2*25 + 10 = 60dp, which fits in the 64dp height.
        canvas.drawText(destText, centerX - textWidth / 2, 2 * centerY + textSize, paint);
    }
    
    
    
    
    /**
     * @param listener
     */
    public final void setListener(OnApplyingListener listener) {
        // Only one listener is kept, and a later call replaces it. With null, drawProgress skips
        // the callback.
        this.listener = listener;
    }




    /**
     * 应用中监听器
     *
     */
    public interface OnApplyingListener {
        void onApplying();
    }
    
    
}
