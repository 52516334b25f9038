// Stand-in for the recorder library's RecordHelper (com.zlw.main.recorderlib), written from the app's calls.
package com.zlw.main.recorderlib.recorder;

import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

/** Holds the recorder's state and listeners (the app configures the recorder but never starts it). */
public class RecordHelper {
    public enum RecordState { IDLE, RECORDING, PAUSE, STOP, FINISH }

    private RecordState state = RecordState.IDLE;
    private RecordStateListener stateListener;
    private RecordResultListener resultListener;
    private RecordFftDataListener fftListener;

    public RecordState getState() {
        return state;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    public void setRecordFftDataListener(RecordFftDataListener listener) {
        fftListener = listener;
    }
}
