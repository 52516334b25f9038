// Stand-in for androidx.camera.view.PreviewView (CameraX), written from the app's calls (it is only declared in a layout binding).
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame a camera preview is shown in. */
public class PreviewView extends FrameLayout {
    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
