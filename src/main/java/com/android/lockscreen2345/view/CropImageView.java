/*
 * Lets the user pan and pinch-zoom a bitmap behind a fixed crop frame, then cuts out the part
 * inside the frame. The frame geometry is static and shared by every instance. The static block
 * sets it from the screen size at ratio 1.65, and setAspectRatio can change it. That call must
 * come before setBitmap, because the starting scale is computed from the frame size. Touches
 * change the offset and scale, clampOffset keeps the image covering the frame, onDraw draws the
 * image through a matrix with a dimmed mask around the frame, and crop maps the frame back to
 * bitmap pixels.
 */
package com.android.lockscreen2345.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.lockscreen2345.util.AppUtils;
import com.android.lockscreen2345.util.ImageTools;
import com.taltatro.core.device.CommonTools;

/** 一个支持双指伸缩和移动的View控件 */
public class CropImageView extends View
{
    /** 屏幕宽度 */
    private static final int screenWidth;
    
    private static final int screenHeight;
    
    /** 事件宽度 (此值是 {@link #screenWidth} 的大小)*/
    private static final int viewWidth;
    
    /** 染色上限 */
    private static final int bottomLimit;

    private static final int borderWidth;

    /** 裁剪控件的宽度 */
    private static int cropWidth;
    
    /** 裁剪控件的高度 */
    private static int cropHeight;
    
    /**
     * The field starts at 0 so that the first setAspectRatio call always computes the frame; a
     * repeated ratio changes nothing.
     */
    private static float aspectRatio = 0; 
    
    /** 裁剪控件的左上角(此值是以控件左上角为参考点的) */
    private static final Point cropMin = new Point();
    
    /** 裁剪控件的右下角(此值是以控件左上角为参考点的) */
    private static final Point cropMax = new Point();

    private final Paint bitmapPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint maskPaint = new Paint();
    private final Matrix matrix = new Matrix();
    
    /** 要裁剪图片的宽度 */
    private int bitmapWidth;
    
    /** 要裁剪图片的高度 */
    private int bitmapHeight;
    
    private float scale = 1.0F;
    private float downX = -1.0F;
    private float downY = -1.0F;
    private float spacing = -1.0F;
    private float offsetX;
    private float offsetY;
    private Bitmap bitmap;

    //Constructors

    public CropImageView(Context context)
    {
        super(context);
        initPaints();
    }

    public CropImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaints();
    }

    //Methods
    
    /** 设置图片长宽比
     * @param ratio 长宽比 */
    public static void setAspectRatio(float ratio)
    {
        // The ratio is height over width. For example, with width 720, an inset of 34 px and
        // bottomLimit 1200, the available height is 1132 and the full-width height is 652 * 1.65 =
        // 1075, which fits. The frame then spans x 34 to 686 and y 62 to 1137. When the height
        // does not fit, the frame height is fixed at the available height and the width is derived
        // from it and centered.
        if (aspectRatio != ratio) 
        {
            aspectRatio = ratio;
            int res = AppUtils.dipToPx(17.0F);
            // 可用的最大高度
            int iHeight = bottomLimit - res * 2;
            // 按长宽比算出的裁剪框高度
            int iWidth = (int) ((screenWidth - res * 2) * ratio);
            // 裁剪框的左上角
            int cmX, cmY;
            // 裁剪框的右下角
            int cbX, cbY;
            if (iWidth < iHeight) {
                cmX = res;
                cmY = (bottomLimit - iWidth) / 2;
                cbX = screenWidth - res;
                cbY = cmY + iWidth;
            } else {
                int width = (int) (iHeight / ratio);
                cmX = (screenWidth - width) / 2;
                cmY = res;
                cbX = width + cmX;
                cbY = iHeight + res;
            }
            cropMin.set(cmX, cmY);
            cropMax.set(cbX, cbY);
            cropWidth = cbX - cmX;
            cropHeight = cbY - cmY;
        }
    }

    /** 初始化画笔 */
    private void initPaints() 
    {
        // 绘制图片
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setColor(Color.BLACK);
        bitmapPaint.setDither(true);
        // 绘制边框
        borderPaint.setColor(Color.rgb(0, 160, 233));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setAntiAlias(true);
        // 绘制染色
        maskPaint.setColor(Color.argb(102, 0, 0, 0));
    }

    /** 设置图片
     * @param bitmap 要裁剪的图片 */
    public final void setBitmap(Bitmap bitmap) 
    {
        this.bitmap = bitmap;
        bitmapWidth = this.bitmap.getWidth();
        bitmapHeight = this.bitmap.getHeight();

        // get scale
        scale = Math.max(1.0F * cropWidth / bitmapWidth, 1.0F * cropHeight / bitmapHeight);

        // adjust our offset x
        offsetX = (viewWidth - bitmapWidth * scale) / 2.0F;
        // adjust our offset y
        offsetY = (CropImageView.bottomLimit - bitmapHeight * scale) / 2.0F;
        // Centering can leave the image short of the frame: in that example offsetY is 62.5, just
        // below the frame top at 62, so it is pulled back to 62.
        clampOffset();
        // 绘制
        postInvalidate();
    }

    /** {@inheritDoc} */
    @Override
    protected void onDraw(Canvas canvas) 
    {
        // 绘制图片
        if (bitmap != null && !bitmap.isRecycled()) 
        {
            // 重置变换矩阵(matrix)
            matrix.reset();
            // 设置缩放量
            this.matrix.setScale(scale, scale);
            // 设置偏移量
            this.matrix.postTranslate(offsetX, offsetY);
            // 绘制图片
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        }
        // 绘制染色部分(半透明区域)
        canvas.drawRect(0.0F, 0.0F, screenWidth, cropMin.y, maskPaint);
        // The four mask rectangles cover the areas above, below, left and right of the frame,
        // leaving only the frame undimmed.
        canvas.drawRect(0.0F, cropMax.y, screenWidth, bottomLimit, maskPaint);
        canvas.drawRect(0.0F, cropMin.y, cropMin.x, cropMax.y, maskPaint);
        canvas.drawRect(cropMax.x, cropMin.y, screenWidth, cropMax.y, maskPaint);
    
        canvas.drawRect(cropMin.x, cropMin.y, cropMax.x, cropMax.y, borderPaint);
    }

    /** {@inheritDoc} */
    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {
        switch (event.getAction() & MotionEvent.ACTION_MASK) 
        {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
            {
                int pointerCount = event.getPointerCount();
                if (pointerCount == 1) {
                    // After a pointer lifts, the next single-finger event only re-anchors, so the
                    // image does not jump by the distance to the remaining finger.
                    if (downX < 0 || downY < 0) {
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    }
                    float curX = event.getX();
                    offsetX += (curX - downX);
                    downX = curX;
                    float curY = event.getY();
                    offsetY += (curY - downY);
                    downY = curY;
                    // 修正偏移
                    clampOffset();
                } else if (pointerCount > 1) {
                    float curSpace = distance(event.getX(0) - event.getX(1),
                            event.getY(0) - event.getY(1));
                    // 放大比例
                    float nextScale = curSpace / spacing * scale;
                    if (!(bitmapWidth * nextScale < cropWidth) &&
                            !(bitmapHeight * nextScale < cropHeight)) {
                        scale = nextScale;
                    }
                    spacing = curSpace;
                    clampOffset();
                }
                break;
            }
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() > 1) {
                    spacing = distance(event.getX(0) - event.getX(1),
                            event.getY(0) - event.getY(1));
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() > 0) {
                    downX = -1;
                    downY = -1;
                }
                postInvalidate();
                break;
        }
        return true;
    }

    /** 修正偏移 */
    private void clampOffset() 
    {
        // The image edges may not move inside the frame, horizontally or vertically. With scale
        // 0.7167 and bitmap width 1000, offsetX is held between 686 - 716.7 = -30.7 and 34.
        if (offsetX > cropMin.x) offsetX = cropMin.x;
        if (offsetX + bitmapWidth * scale < cropMax.x)
            offsetX = cropMax.x - bitmapWidth * scale;
        if (offsetY > cropMin.y) offsetY = cropMin.y;
        if (offsetY + bitmapHeight * scale < cropMax.y)
            offsetY = cropMax.y - bitmapHeight * scale;
        // 绘制
        postInvalidate();
    }
    
    private static float distance(float x, float y)
    {
        return (float) Math.sqrt(x * x + y * y);
    }

    /** 执行裁剪
     * @return 裁剪过的图片, 失败时为 <code>null</code> */
    public final Bitmap crop() 
    {
        Bitmap cropedBitmap = null;
        CommonTools.forceGc();
        try {
            // The frame corners map back to bitmap pixels by undoing the offset and scale,
            // truncated to int. In the example above this gives x (34 - 1.65) / 0.7167 = 45, y 0,
            // and a size of about 909 x 1500.
            cropedBitmap = Bitmap.createBitmap(
					bitmap,
					(int) ((cropMin.x - offsetX) / scale),
					(int) ((cropMin.y - offsetY) / scale),
					(int) (cropWidth / scale),
					(int) (cropHeight / scale)
		                    );
        } catch (OutOfMemoryError e) {
            // Running out of memory or any exception from createBitmap returns null, so callers
            // must check the result.
            cropedBitmap = null;
        } catch (Exception e) {
            cropedBitmap = null;
        }
        return cropedBitmap;
    }
    
    public final void recycle()
    {
    	// After this call, onDraw skips the bitmap through its isRecycled check and draws only the
    	// mask and the border.
    	ImageTools.recycleBitmap(bitmap);
    	CommonTools.forceGc();
    }
    
    //Static Initializations
    
    static
    {   
        // The static block comes last so that aspectRatio, cropMin and cropMax are already
        // initialized when setAspectRatio runs. The shorter screen side is used as the width and
        // the longer as the height.
        screenWidth = AppUtils.getMinScreenSize();
        screenHeight = AppUtils.getMaxScreenSize();
        viewWidth = screenWidth;
        bottomLimit = screenHeight - AppUtils.dipToPx(40.0F);
        borderWidth = AppUtils.dipToPx(2.0F);
        setAspectRatio(1.65F); 
    }
}
