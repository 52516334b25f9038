package cn.com.zentavik.colorpickerview;

/**
 * The colour chosen in a {@link ColorPickerView} (ARGB int).
 */
public class ColorEnvelope {

    private final int color;

    public ColorEnvelope(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
