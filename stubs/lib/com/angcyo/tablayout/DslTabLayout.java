// Stand-in for the DslTabLayout library (com.angcyo.tablayout), written from the app's calls.
package com.angcyo.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs: every child view is a tab. With an exact width the tabs share it equally when
 * they fit, else they keep their own widths. Tapping a tab selects it (child.isSelected) and a line is drawn under it.
 */
public class DslTabLayout extends ViewGroup {

    /** Told when the selected tab changes; fromUser is true for a tap on a tab. */
    public interface OnTabSelectedListener {
        void onTabSelected(int fromIndex, int toIndex, boolean fromUser);
    }

    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private int currentItemIndex = -1;

    public DslTabLayout(Context context) {
        this(context, null);
    }

    public DslTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DslTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicatorHeight = Math.round(3 * getResources().getDisplayMetrics().density);
        TypedValue tv = new TypedValue();
        int color = 0xFF2196F3;
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, tv, true)
                && tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            color = tv.data;
        }
        indicatorPaint.setColor(color);
    }

    public int getCurrentItemIndex() {
        return currentItemIndex;
    }

    public View getCurrentItemView() {
        return currentItemIndex >= 0 && currentItemIndex < getChildCount() ? getChildAt(currentItemIndex) : null;
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.remove(listener);
    }

    /** Selects tab [index] as if the program did it (fromUser = false). */
    public void setCurrentItem(int index) {
        select(index, false);
    }

    private void select(int index, boolean fromUser) {
        if (index < 0 || index >= getChildCount() || index == currentItemIndex) return;
        int from = currentItemIndex;
        currentItemIndex = index;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == index);
        invalidate();
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabSelected(from, index, fromUser);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> select(indexOfChild(v), true));
        if (currentItemIndex < 0) {
            select(0, false);
        } else {
            child.setSelected(indexOfChild(child) == currentItemIndex);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (currentItemIndex >= getChildCount()) {
            currentItemIndex = -1;
            if (getChildCount() > 0) select(getChildCount() - 1, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int natural = 0;
        int maxHeight = 0;
        for (int i = 0; i < count; i++) {
            View c = getChildAt(i);
            measureChild(c, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            natural += c.getMeasuredWidth();
        }
        // An exact width is shared equally when the tabs fit; otherwise tabs keep their own widths.
        boolean equal = count > 0 && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                && natural <= available;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < count; i++) {
            View c = getChildAt(i);
            int w = equal ? available / count : c.getMeasuredWidth();
            int hSpec = heightMode == MeasureSpec.EXACTLY
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - indicatorHeight), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            c.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), hSpec);
            maxHeight = Math.max(maxHeight, c.getMeasuredHeight());
        }
        int width = equal ? available : natural;
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxHeight + indicatorHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * Tabs wider than the view run past its right edge, since this stub never scrolls, unlike
     * DslTabLayout, which scrolls an overflowing row of tabs.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            c.layout(x, top, x + c.getMeasuredWidth(), top + c.getMeasuredHeight());
            x += c.getMeasuredWidth();
        }
    }

    /**
     * The line appears at once under the selected tab, without the library's indicator animation
     * or its other indicator styles.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View current = getCurrentItemView();
        if (current == null) return;
        int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(current.getLeft(), bottom - indicatorHeight, current.getRight(), bottom, indicatorPaint);
    }
}
