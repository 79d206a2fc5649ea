package com.android.lockscreen2345.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图案输入视图：3x3 个点，手指划过的点连成图案，抬起时交给 PatternListener。
 */
public class LockPatternView extends View {

    /**
     * 图案中的一个点，row 和 column 都在 0..2。
     */
    public static final class PatternCell {
        private static final PatternCell[][] CELLS = new PatternCell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new PatternCell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private PatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static PatternCell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    /**
     * 显示模式：Wrong 时图案以红色显示（即使轨迹被隐藏）。
     */
    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    /**
     * 图案输入完成的回调
     */
    public interface PatternListener {
        void onPatternDetected(List<PatternCell> pattern);
    }

    private static final int COLOR_NORMAL = Color.WHITE;
    private static final int COLOR_SELECTED = 0xFF1E88E5;
    private static final int COLOR_WRONG = 0xFFE53935;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private PatternListener listener;
    private final ArrayList<PatternCell> pattern = new ArrayList<PatternCell>(9);
    private final boolean[][] selected = new boolean[3][3];
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean trackHidden = false;
    private boolean inProgress = false;
    private float touchX = -1;
    private float touchY = -1;
    private float cellWidth;
    private float cellHeight;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStrokeWidth(2 * density);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(6 * density);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        this.displayMode = mode;
        invalidate();
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    /**
     * 隐藏手指划过的轨迹（设置“显示图案轨迹”关闭时）
     */
    public void setTrackHidden(boolean hidden) {
        this.trackHidden = hidden;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                selected[row][column] = false;
            }
        }
        displayMode = DisplayMode.Correct;
        inProgress = false;
        invalidate();
    }

    /**
     * 释放：清空图案并去掉监听
     */
    public void release() {
        listener = null;
        clearPattern();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int size = Math.min(width, height);
        if (size == 0) {
            size = Math.max(width, height);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cellWidth = (w - getPaddingLeft() - getPaddingRight()) / 3f;
        cellHeight = (h - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerXOf(int column) {
        return getPaddingLeft() + column * cellWidth + cellWidth / 2f;
    }

    private float centerYOf(int row) {
        return getPaddingTop() + row * cellHeight + cellHeight / 2f;
    }

    private float dotRadius() {
        return Math.min(cellWidth, cellHeight) / 4f;
    }

    /**
     * 触点落在某个点的圆内则返回该点
     */
    private PatternCell hitCell(float x, float y) {
        float hitRadius = Math.min(cellWidth, cellHeight) / 3f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centerXOf(column);
                float dy = y - centerYOf(row);
                if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                    return PatternCell.of(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(PatternCell cell) {
        if (selected[cell.getRow()][cell.getColumn()]) {
            return;
        }
        // 划过中间的点（如 0 到 2 经过 1）时把中间的点一并加入
        if (!pattern.isEmpty()) {
            PatternCell last = pattern.get(pattern.size() - 1);
            int rowDiff = cell.getRow() - last.getRow();
            int columnDiff = cell.getColumn() - last.getColumn();
            if ((Math.abs(rowDiff) == 2 || rowDiff == 0) && (Math.abs(columnDiff) == 2 || columnDiff == 0)) {
                PatternCell middle = PatternCell.of(last.getRow() + rowDiff / 2, last.getColumn() + columnDiff / 2);
                if (!selected[middle.getRow()][middle.getColumn()]) {
                    selected[middle.getRow()][middle.getColumn()] = true;
                    pattern.add(middle);
                }
            }
        }
        selected[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                inProgress = true;
                touchX = x;
                touchY = y;
                PatternCell first = hitCell(x, y);
                if (first != null) {
                    addCell(first);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (inProgress) {
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        PatternCell cell = hitCell(event.getHistoricalX(i), event.getHistoricalY(i));
                        if (cell != null) {
                            addCell(cell);
                        }
                    }
                    PatternCell cell = hitCell(x, y);
                    if (cell != null) {
                        addCell(cell);
                    }
                    touchX = x;
                    touchY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (inProgress) {
                    inProgress = false;
                    invalidate();
                    if (!pattern.isEmpty() && listener != null) {
                        listener.onPatternDetected(new ArrayList<PatternCell>(pattern));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean wrong = displayMode == DisplayMode.Wrong;
        boolean showTrack = !trackHidden || wrong;
        int trackColor = wrong ? COLOR_WRONG : COLOR_SELECTED;
        float radius = dotRadius();

        if (showTrack && !pattern.isEmpty()) {
            path.rewind();
            for (int i = 0; i < pattern.size(); i++) {
                PatternCell cell = pattern.get(i);
                float cx = centerXOf(cell.getColumn());
                float cy = centerYOf(cell.getRow());
                if (i == 0) {
                    path.moveTo(cx, cy);
                } else {
                    path.lineTo(cx, cy);
                }
            }
            if (inProgress) {
                path.lineTo(touchX, touchY);
            }
            pathPaint.setColor(trackColor);
            pathPaint.setAlpha(128);
            canvas.drawPath(path, pathPaint);
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float cx = centerXOf(column);
                float cy = centerYOf(row);
                boolean on = showTrack && selected[row][column];
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setColor(on ? trackColor : COLOR_NORMAL);
                canvas.drawCircle(cx, cy, radius, circlePaint);
                circlePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, on ? radius / 2.5f : radius / 5f, circlePaint);
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        byte[] cells = new byte[pattern.size()];
        for (int i = 0; i < cells.length; i++) {
            PatternCell cell = pattern.get(i);
            cells[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        return new SavedState(superState, cells, displayMode.ordinal(), trackHidden);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        clearPattern();
        for (byte b : savedState.cells) {
            addCell(PatternCell.of(b / 3, b % 3));
        }
        displayMode = DisplayMode.values()[savedState.displayMode];
        trackHidden = savedState.trackHidden;
        invalidate();
    }

    /**
     * 保存的图案（每点 row * 3 + column）、显示模式和轨迹隐藏设置
     */
    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        final byte[] cells;
        final int displayMode;
        final boolean trackHidden;

        SavedState(Parcelable superState, byte[] cells, int displayMode, boolean trackHidden) {
            super(superState);
            this.cells = cells;
            this.displayMode = displayMode;
            this.trackHidden = trackHidden;
        }

        SavedState(Parcel in, byte unused) {
            super(in);
            cells = in.createByteArray();
            displayMode = in.readInt();
            trackHidden = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeByteArray(cells);
            dest.writeInt(displayMode);
            dest.writeInt(trackHidden ? 1 : 0);
        }
    }
}
