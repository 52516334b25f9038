// Stand-in for the recorder library's RecordResultListener (com.zlw.main.recorderlib), written from the app's calls.
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

/** Receives the finished recording file. */
public interface RecordResultListener {
    void onResult(File result);
}
