package cn.com.zentavik.colorpickerview.listeners;

import cn.com.zentavik.colorpickerview.ColorEnvelope;

/**
 * Receives the colour confirmed in a ColorPickerDialog.
 */
public interface ColorEnvelopeListener {

    void onColorSelected(ColorEnvelope envelope, boolean fromUser);
}
