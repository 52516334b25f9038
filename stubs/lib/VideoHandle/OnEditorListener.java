// Stand-in for EpMedia's OnEditorListener (VideoHandle), written from the app's calls.
package VideoHandle;

/** Result of an editing job; called on the job's background thread. */
public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    /** progress: fraction done, 0..1. */
    void onProgress(float progress);
}
