// Stand-in for the recorder library's RecordConfig (com.zlw.main.recorderlib), written from the app's calls.
package com.zlw.main.recorderlib.recorder;

/** What to record and where. */
public class RecordConfig {
    public enum RecordFormat { MP3, WAV, PCM }

    private RecordFormat format = RecordFormat.WAV;
    private String recordDir;

    public RecordConfig setFormat(RecordFormat format) {
        this.format = format;
        return this;
    }

    public void setRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }
}
