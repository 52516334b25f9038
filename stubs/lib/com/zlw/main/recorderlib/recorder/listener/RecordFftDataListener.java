// Stand-in for the recorder library's RecordFftDataListener (com.zlw.main.recorderlib), written from the app's calls.
package com.zlw.main.recorderlib.recorder.listener;

/** Receives the spectrum of the latest audio block: one byte (0..127) per frequency bin. */
public interface RecordFftDataListener {
    void onFftData(byte[] data);
}
