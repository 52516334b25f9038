// Plain stand-in renderer: the rotating ball is not rebuilt; see StandInRenderer.
package cn.com.zentavik.ui.threeui.ball

import android.content.Context
import android.content.res.Resources
import cn.com.zentavik.ui.threeui.StandInRenderer

/**
 * Ball renderer of ShowThirdDActivity (type 3): the shared stand-in state. [context] and
 * [resources] (where a real renderer loads textures and shaders) are not needed by the stand-in.
 */
class BallRender(context: Context, resources: Resources) : StandInRenderer()
