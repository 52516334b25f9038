// Plain stand-in renderer: the rotating six-picture cube is not rebuilt; see StandInRenderer.
package cn.com.zentavik.ui.threeui.cube

import cn.com.zentavik.ui.threeui.StandInRenderer

/**
 * Cube renderer of ShowThirdDActivity (type 1): the shared stand-in state plus the cube width.
 */
class CubicMultiSixTextureRotateRenderer : StandInRenderer() {

    private var shapeWidth = 0

    fun setWidth(width: Int) {
        shapeWidth = width
    }
}
