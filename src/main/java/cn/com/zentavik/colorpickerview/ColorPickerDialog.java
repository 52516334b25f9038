package cn.com.zentavik.colorpickerview;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import cn.com.zentavik.colorpickerview.listeners.ColorEnvelopeListener;

/**
 * Colour picker dialog, built with {@link Builder}: an AlertDialog around a
 * {@link ColorPickerView} whose positive button reports the selected colour.
 */
public final class ColorPickerDialog {

    private ColorPickerDialog() {
    }

    /** AlertDialog.Builder whose content is a ColorPickerView; the chain keeps this type. */
    public static class Builder extends AlertDialog.Builder {

        private final ColorPickerView colorPickerView;

        public Builder(Context context) {
            super(context);
            colorPickerView = new ColorPickerView(context);
            setView(colorPickerView);
        }

        public ColorPickerView getColorPickerView() {
            return colorPickerView;
        }

        @Override
        public Builder setTitle(CharSequence title) {
            super.setTitle(title);
            return this;
        }

        /** This picker has no alpha bar (colours are opaque); accepted for the builder chain. */
        public Builder attachAlphaSlideBar(boolean attach) {
            return this;
        }

        /** This picker has no brightness bar (the swatches come in shades); accepted for the chain. */
        public Builder attachBrightnessSlideBar(boolean attach) {
            return this;
        }

        /** The button passes the selected colour to {@code listener}. */
        public Builder setPositiveButton(CharSequence text, ColorEnvelopeListener listener) {
            super.setPositiveButton(text, (dialog, which) -> listener.onColorSelected(colorPickerView.getColorEnvelope(), true));
            return this;
        }

        @Override
        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(text, listener);
            return this;
        }
    }
}
