/*
 * A custom view with a fixed height of 48dp. On each draw it rebuilds a rounded bubble 120dp wide,
 * centred across the view, and a triangular pointer that fills the lowest 8dp. One shared Paint
 * draws the fill, the 1dp grey outline and the centred hex text by switching style and colour
 * between calls. setColor stores the colour and invalidates the view, so the next draw shows it.
 */
package cn.com.zentavik.colorpickerview.flag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import java.util.Locale;

/**
 * Preview bubble shown above the swatches of a ColorPickerView: filled with the selected colour,
 * with its hex code written inside and a small pointer underneath.
 */
public class BubbleFlag extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bubble = new RectF();
    private final Path pointer = new Path();
    private int color = Color.WHITE;

    public BubbleFlag(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    /** Shows {@code color}; called by ColorPickerView when a swatch is picked. */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        // The width takes the spec's size, or 120dp when the spec is unspecified; the height
        // ignores its spec.
        setMeasuredDimension(getDefaultSize((int) (120 * dp), widthMeasureSpec), (int) (48 * dp));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dp = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f, tip = 8 * dp;
        bubble.set(cx - 60 * dp, 0, cx + 60 * dp, getHeight() - tip);
        pointer.reset();
        pointer.moveTo(cx - tip, bubble.bottom);
        pointer.lineTo(cx + tip, bubble.bottom);
        pointer.lineTo(cx, getHeight());
        pointer.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawRoundRect(bubble, 8 * dp, 8 * dp, paint);
        canvas.drawPath(pointer, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp);
        paint.setColor(Color.GRAY);
        canvas.drawRoundRect(bubble, 8 * dp, 8 * dp, paint);
        paint.setStyle(Paint.Style.FILL);
        // This is a weighted brightness: white scores 255 and gets black text, while pure red
        // scores 76.5 and gets white text.
        boolean light = Color.red(color) * 0.3 + Color.green(color) * 0.59 + Color.blue(color) * 0.11 > 150;
        paint.setColor(light ? Color.BLACK : Color.WHITE);
        // The mask drops the alpha byte, so the code always has six hex digits, e.g. #FF0000.
        String hex = String.format(Locale.US, "#%06X", color & 0xFFFFFF);
        // Subtracting half of descent plus ascent centres the glyphs vertically on the bubble's
        // middle rather than on their baseline.
        canvas.drawText(hex, cx, bubble.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
