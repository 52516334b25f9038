package cn.com.zentavik.ui.fragment

/**
 * Picture page of the cylinder in ShowThirdDActivity: three picture slots.
 */
class CylinderPictureFragment : PictureFragment(3)
