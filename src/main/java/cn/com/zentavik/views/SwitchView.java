/*
 * Draws an on/off toggle on a Canvas and flips it when a touch ends. The constructor reads the
 * initial state, colours, shadow flag and a height-to-width ratio from XML, falling back to
 * built-in defaults. onMeasure sizes the view from a 52dp default width and that ratio. onDraw
 * repaints from the opened field alone, so setOpened and a tap both take effect through
 * invalidate. setOpened does not notify the listener, so changes made from code stay silent.
 */
package cn.com.zentavik.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.zentavik.R;

/**
 * On/off toggle: a rounded track with a round knob, green when on and grey when off. A tap flips
 * the state first, then tells the {@link OnStateChangedListener} and finally runs the click
 * listener, so an onClick handler already reads the new state from {@link #isOpened()}.
 * Optional XML attrs (values/attrs_views.xml, styleable SwitchView): isOpened, primaryColor,
 * primaryColorDark, offColor, offColorDark, hasShadow, shadowColor, ratioAspect.
 */
public class SwitchView extends View {

    /** Told after a tap has flipped the switch. */
    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    /**
     * One Paint serves every fill and stroke; onDraw sets its style and colour again before each
     * shape.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on each draw so onDraw allocates nothing.
     */
    private final RectF track = new RectF();
    private boolean opened;
    private int onColor, onColorDark, offColor, offColorDark, shadowColor;
    private boolean hasShadow;
    /**
     * Height as a fraction of width; the default 0.6 gives a 52-wide view a height of 31.2,
     * truncated when measured.
     */
    private float ratioAspect;
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchView);
        opened = a.getBoolean(R.styleable.SwitchView_isOpened, false);
        onColor = a.getColor(R.styleable.SwitchView_primaryColor, 0xFF4EBB7F);
        onColorDark = a.getColor(R.styleable.SwitchView_primaryColorDark, 0xFF3AA76D);
        offColor = a.getColor(R.styleable.SwitchView_offColor, 0xFFE3E3E3);
        offColorDark = a.getColor(R.styleable.SwitchView_offColorDark, 0xFFBFBFBF);
        shadowColor = a.getColor(R.styleable.SwitchView_shadowColor, 0x33000000);
        hasShadow = a.getBoolean(R.styleable.SwitchView_hasShadow, true);
        ratioAspect = a.getFloat(R.styleable.SwitchView_ratioAspect, 0.6f);
        a.recycle();
        // Clickable so that performClick and the click listener behave as on any clickable view.
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 3, 52dp is 156 px and the height is 156 * 0.6 = 93.6, cast to 93; resolveSize
        // still honours exact or at-most specs from the parent.
        int width = resolveSize((int) (52 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (width * ratioAspect), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the end of a touch flips the switch; where the finger lifts is not checked.
        if (isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
            playSoundEffect(android.view.SoundEffectConstants.CLICK);
            performClick();
            return true;
        }
        // While enabled, every other action, DOWN included, is consumed so that the later UP
        // reaches this view.
        return isEnabled() || super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        setOpened(!opened);
        if (listener != null) {
            if (opened) listener.toggleToOn(this);
            else listener.toggleToOff(this);
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track takes the smaller of the view height and width * ratio and is centred
        // vertically: width 156, height 120, ratio 0.6 gives h 93.6, top 13.2, radius 46.8, stroke
        // 4.68.
        float h = Math.min(getHeight(), getWidth() * ratioAspect);
        float top = (getHeight() - h) / 2f, radius = h / 2f, stroke = h / 20f;
        track.set(0, top, getWidth(), top + h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(opened ? onColor : offColor);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The knob is inset by two stroke widths: 46.8 - 9.36 = 37.44 in the example above.
        float knobRadius = radius - stroke * 2;
        // The knob centre sits one radius in from its end: 156 - 46.8 = 109.2 when on, 46.8 when
        // off.
        float cx = opened ? getWidth() - radius : radius, cy = top + radius;
        if (hasShadow) {
            paint.setColor(shadowColor);
            // The shadow is the same circle shifted down by one stroke width, drawn before the
            // knob so the knob covers it.
            canvas.drawCircle(cx, cy + stroke, knobRadius, paint);
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, knobRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        // The outline is half a stroke wide and uses the dark variant of the current state's
        // colour.
        paint.setStrokeWidth(stroke / 2f);
        paint.setColor(opened ? onColorDark : offColorDark);
        canvas.drawCircle(cx, cy, knobRadius, paint);
    }
}
