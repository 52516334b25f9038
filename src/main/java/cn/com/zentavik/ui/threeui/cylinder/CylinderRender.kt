// Plain stand-in renderer: the rotating cylinder is not rebuilt; see StandInRenderer.
package cn.com.zentavik.ui.threeui.cylinder

import android.content.res.Resources
import cn.com.zentavik.ui.threeui.StandInRenderer

/**
 * Cylinder renderer of ShowThirdDActivity (type 2): the shared stand-in state plus the cylinder
 * width. [resources] (where a real renderer loads its shaders) is not needed by the stand-in.
 */
class CylinderRender(resources: Resources) : StandInRenderer() {

    private var shapeWidth = 0

    fun setWidth(width: Int) {
        shapeWidth = width
    }
}
