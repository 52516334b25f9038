package cn.com.zentavik.ui.fragment

/**
 * Picture page of the cube in ShowThirdDActivity: six picture slots, one per face.
 */
class CubePictureFragment : PictureFragment(6)
