/*
 * Builds a vertical layout holding an optional preview flag above a grid of 40 tappable swatches,
 * each 30dp square with a 3dp margin. The grid has 8 columns, so the grey row and each of the four
 * shade rows fill exactly one grid row. A tap runs select, which restores the old swatch's plain
 * outline, stores the colour that getColorEnvelope later reports, and passes it to the flag.
 * setFlagView may be called before or after a tap, because it copies the current colour into the
 * new flag.
 */
package cn.com.zentavik.colorpickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import cn.com.zentavik.colorpickerview.flag.BubbleFlag;

/**
 * Colour picker: a grid of swatches (a row of greys from white to black, then eight hues in four
 * shades). A tap selects a swatch, outlines it and shows it in the flag view, if one is set.
 */
public class ColorPickerView extends LinearLayout {

    /**
     * Also the number of grey steps, and equal to the length of HUES, so every colour row lines up
     * with one grid row.
     */
    private static final int COLUMNS = 8;
    private static final float[] HUES = {0, 30, 60, 120, 180, 210, 270, 300};
    /**
     * Each pair is saturation then value for HSVToColor: the first two rows are pale tints, the
     * third is full colour and the last is a darker shade.
     */
    private static final float[][] SHADES = {{0.35f, 1f}, {0.7f, 1f}, {1f, 1f}, {1f, 0.6f}};

    private BubbleFlag flagView;
    private View selected;
    private int color = Color.WHITE;

    public ColorPickerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        float dp = getResources().getDisplayMetrics().density;
        setPadding(0, (int) (12 * dp), 0, 0);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        for (int i = 0; i < COLUMNS; i++) {
            // Integer steps from white to black: i=0 gives 255, i=1 gives 255-255/7=255-36=219,
            // and i=7 gives 255-1785/7=0.
            int grey = 255 - i * 255 / (COLUMNS - 1);
            addSwatch(grid, Color.rgb(grey, grey, grey), dp);
        }
        for (float[] shade : SHADES) {
            for (float hue : HUES) {
                addSwatch(grid, Color.HSVToColor(new float[]{hue, shade[0], shade[1]}), dp);
            }
        }
        addView(grid);
    }

    private void addSwatch(GridLayout grid, int swatchColor, float dp) {
        View swatch = new View(getContext());
        swatch.setBackground(swatchBackground(swatchColor, false, dp));
        swatch.setOnClickListener(v -> select(v, swatchColor));
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        // Sizes are given in dp and turned into pixels here, so 30dp is 60px on a density-2
        // screen.
        params.width = params.height = (int) (30 * dp);
        params.setMargins((int) (3 * dp), (int) (3 * dp), (int) (3 * dp), (int) (3 * dp));
        grid.addView(swatch, params);
    }

    private static GradientDrawable swatchBackground(int color, boolean selected, float dp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(4 * dp);
        // A selected swatch gets a 3dp green outline, and every other swatch gets a 1dp light grey
        // one.
        drawable.setStroke((int) ((selected ? 3 : 1) * dp), selected ? Color.parseColor("#4EBB7F") : Color.LTGRAY);
        return drawable;
    }

    private void select(View swatch, int swatchColor) {
        float dp = getResources().getDisplayMetrics().density;
        // At this point color still holds the previous swatch's colour, so it must not be updated
        // until after this line redraws that swatch unselected.
        if (selected != null) selected.setBackground(swatchBackground(color, false, dp));
        selected = swatch;
        color = swatchColor;
        swatch.setBackground(swatchBackground(swatchColor, true, dp));
        if (flagView != null) flagView.setColor(swatchColor);
    }

    /** The selected colour (white until a swatch is tapped). */
    public ColorEnvelope getColorEnvelope() {
        return new ColorEnvelope(color);
    }

    public BubbleFlag getFlagView() {
        return flagView;
    }

    /** Shows {@code flag} above the swatches as the preview of the selected colour. */
    public void setFlagView(BubbleFlag flag) {
        // Removes the old flag first, so the layout never holds two previews.
        if (flagView != null) removeView(flagView);
        flagView = flag;
        if (flag != null) {
            flag.setColor(color);
            // Index 0 places the flag above the grid in this vertical layout.
            addView(flag, 0);
        }
    }
}
