// Plain stand-in renderer: the 3D cube/cylinder/ball drawing is not rebuilt. It keeps what the
// setters are given and only clears the frame to a transparent colour.
package cn.com.zentavik.ui.threeui

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import cn.com.zentavik.bean.event.GlRestartEvent
import cn.com.zentavik.bean.info.TextInfo
import org.greenrobot.eventbus.EventBus
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Shared state of the three stand-in renderers: pictures, texts, size, speed and angle. After a
 * new text or picture set it posts [GlRestartEvent], which puts ShowThirdDActivity's view back
 * to continuous rendering.
 */
abstract class StandInRenderer : GLSurfaceView.Renderer {

    private var images: List<Bitmap>? = null
    private var texts: Pair<TextInfo?, TextInfo?>? = null
    private var shapeSize = 0f
    private var shapeSpeed = 0
    private var shapeAngle = 0

    fun setImgList(list: List<Bitmap>?) {
        images = list
        EventBus.getDefault().post(GlRestartEvent())
    }

    fun setTextInfo(first: TextInfo?, second: TextInfo?) {
        texts = first to second
        EventBus.getDefault().post(GlRestartEvent())
    }

    fun setSize(size: Float) {
        shapeSize = size
    }

    fun setSpeed(speed: Int) {
        shapeSpeed = speed
    }

    fun setAngle(angle: Int) {
        shapeAngle = angle
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClearColor(0f, 0f, 0f, 0f)
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
    }
}
