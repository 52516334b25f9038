package cn.com.zentavik.ui.fragment

/**
 * Picture page of the ball in ShowThirdDActivity: one picture slot.
 */
class BallPictureFragment : PictureFragment(1)
