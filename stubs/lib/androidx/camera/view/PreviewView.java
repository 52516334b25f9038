// Stand-in for androidx.camera.view.PreviewView (CameraX), written from the app's calls (it is only declared in a layout binding).
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

/** A frame holding the TextureView that a camera preview is drawn into. */
public class PreviewView extends FrameLayout {
    private final TextureView textureView;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The surface to hand to a camera session (via its SurfaceTexture). */
    public TextureView getTextureView() {
        return textureView;
    }
}
