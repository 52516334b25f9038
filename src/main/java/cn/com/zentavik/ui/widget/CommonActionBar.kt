/*
 * A custom top bar that inflates its layout into itself and reads its XML attributes once, at
 * construction, to set it up. Those attributes choose a colour scheme, whether the left text
 * shows, how each of three right slots appears (hidden, as text or as an image), whether a
 * status-bar spacer shows, the title and the back icon. The child views are reached through
 * synthetic properties of the inflated layout, so the layout must be inflated before any of them
 * is touched. After construction, callers change the title, attach click handlers to the right
 * slots or take child views through the getters and properties.
 */
package cn.com.zentavik.ui.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.zentavik.R
import kotlinx.android.synthetic.main.view_common_action_bar.view.*

class CommonActionBar : LinearLayout {
    // This constructor has no attributes, so initView applies only the defaults; the other two
    // constructors pass their attributes to initView.
    constructor(context: Context?) : super(context) {
        // Uses this.context rather than the nullable parameter, because initView needs a non-null
        // Context.
        initView(this.context, null)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attributeSet: AttributeSet?) {
        // Attaches the layout to this bar; every synthetic view reference below depends on this
        // having run first.
        View.inflate(context, R.layout.view_common_action_bar, this)
        // With null attributes, as from the one-argument constructor, every read below returns its
        // default.
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CommonActionBar)
        val barType = typedArray.getInt(R.styleable.CommonActionBar_barType, 0)
        val leftOneState = typedArray.getInt(R.styleable.CommonActionBar_leftOneState, 0)
        val rightOneState = typedArray.getInt(R.styleable.CommonActionBar_rightOneState, 0)
        val rightTwoState = typedArray.getInt(R.styleable.CommonActionBar_rightTwoState, 0)
        val rightThreeState = typedArray.getInt(R.styleable.CommonActionBar_rightThreeState, 0)
        val titleString = typedArray.getString(R.styleable.CommonActionBar_titText)
        // If no icon is set, the back button shows R.drawable.main_return.
        val leftImgRes = typedArray.getResourceId(R.styleable.CommonActionBar_leftImgRes, R.drawable.main_return)
        // Used only as a flag: 0 hides the spacer, and any other value shows it at the system
        // status-bar height, not at this number.
        val statusBarHeightRes = typedArray.getInt(R.styleable.CommonActionBar_statusBarHeight, 0)

        // 0 gives a transparent bar, a transparent spacer and a white title; 1 gives a title in
        // colorPrimary; 2 tints every icon and text white. Any other value keeps the layout's own
        // colours.
        when (barType) {
            0 -> {
                mLayout.setBackgroundColor(Color.TRANSPARENT)
                mStatusBarHeight.setBackgroundColor(Color.parseColor("#00000000"))
                mTvTitle.setTextColor(Color.WHITE)
            }
            1 -> {
                mLayout.setBackgroundColor(Color.TRANSPARENT)
                mTvTitle.setTextColor(resources.getColor(R.color.colorPrimary))
            }
            2-> {
                mLayout.setBackgroundColor(Color.TRANSPARENT)
                mIbBack.setColorFilter(Color.WHITE)
                mIbRightOne.setColorFilter(Color.WHITE)
                mIbRightTwo.setColorFilter(Color.WHITE)
                mIbRightThree.setColorFilter(Color.WHITE)
                mTvTitle.setTextColor(Color.WHITE)

                mTvLeft.setTextColor(Color.WHITE)
                mTvRightOne.setTextColor(Color.WHITE)
                mTvRightTwo.setTextColor(Color.WHITE)
                mTvRightThree.setTextColor(Color.WHITE)
            }
        }

        //左侧控制
        if (leftOneState == 0) {
            // A leftOneState of 0 hides the left text, and any other value shows it.
            mTvLeft.visibility = View.GONE

        } else {
            mTvLeft.visibility = View.VISIBLE

            when (rightOneState) {
                1 -> {
                    mTvRightOne.visibility = View.VISIBLE
                    mIbRightOne.visibility = View.GONE
                    mTvRightOne.setText(typedArray.getString(R.styleable.CommonActionBar_rightOneText))
                }
                2 -> {
                    mTvRightOne.visibility = View.GONE
                    mIbRightOne.visibility = View.VISIBLE
                    val resourceId = typedArray.getResourceId(R.styleable.CommonActionBar_rightOneImgRes, R.drawable.main_return)
                    mIbRightOne.setImageResource(resourceId)
                }
            }
        }

        //右侧第1个
        if (rightOneState == 0) {
            // State 0 hides the whole slot. State 1 shows rightOneText, and state 2 shows an
            // image. For example, with state 2 and no rightOneImgRes, the slot shows
            // R.drawable.change. Other non-zero values show the slot without changing which child
            // is visible.
            mRlRightOne.visibility = View.GONE
        } else {
            mRlRightOne.visibility = View.VISIBLE

            when (rightOneState) {
                1 -> {
                    mTvRightOne.visibility = View.VISIBLE
                    mIbRightOne.visibility = View.GONE
                    mTvRightOne.setText(typedArray.getString(R.styleable.CommonActionBar_rightOneText))
                }
                2 -> {
                    mTvRightOne.visibility = View.GONE
                    mIbRightOne.visibility = View.VISIBLE
                    val resourceId = typedArray.getResourceId(R.styleable.CommonActionBar_rightOneImgRes, R.drawable.change)
                    mIbRightOne.setImageResource(resourceId)
                }
            }
        }

        //右侧第2个
        if (rightTwoState == 0) {
            mRlRightTwo.visibility = View.GONE
        } else {
            mRlRightTwo.visibility = View.VISIBLE

            when (rightTwoState) {
                1 -> {
                    mTvRightTwo.visibility = View.VISIBLE
                    mIbRightTwo.visibility = View.GONE
                    mTvRightTwo.setText(typedArray.getString(R.styleable.CommonActionBar_rightTwoText))
                }
                2 -> {
                    mTvRightTwo.visibility = View.GONE
                    mIbRightTwo.visibility = View.VISIBLE
                    // The second slot's image also falls back to R.drawable.change.
                    val resourceId = typedArray.getResourceId(R.styleable.CommonActionBar_rightTwoImgRes, R.drawable.change)
                    mIbRightTwo.setImageResource(resourceId)
                }
            }
        }

        //右侧第3个
        if (rightThreeState == 0) {
            mRlRightThree.visibility = View.GONE
        } else {
            mRlRightThree.visibility = View.VISIBLE

            when (rightThreeState) {
                1 -> {
                    mTvRightThree.visibility = View.VISIBLE
                    mIbRightThree.visibility = View.GONE
                    mTvRightThree.setText(typedArray.getString(R.styleable.CommonActionBar_rightThreeText))
                }
                2 -> {
                    mTvRightThree.visibility = View.GONE
                    mIbRightThree.visibility = View.VISIBLE
                    // The third slot's image falls back to R.drawable.ic_launcher instead.
                    val resourceId = typedArray.getResourceId(R.styleable.CommonActionBar_rightThreeImgRes, R.drawable.ic_launcher)
                    mIbRightThree.setImageResource(resourceId)
                }
            }
        }

        if (statusBarHeightRes == 0) {
            mStatusBarHeight.visibility = View.GONE
        } else {
            mStatusBarHeight.visibility = View.VISIBLE
            // Writes the height into the spacer's existing layout params in place, during
            // construction.
            mStatusBarHeight.layoutParams.height = getStatusBarHeight()
        }
        // A missing titText gives null here, which leaves the title empty.
        mTvTitle.setText(titleString)
        mIbBack.setImageResource(leftImgRes)
        // Must come after every typedArray read, including the text and image reads inside the
        // branches above.
        typedArray.recycle()
        // The captured context is the constructor's; if it is not an Activity, tapping back does
        // nothing.
        mIbBack.setOnClickListener {
            if(context is Activity) {
                context.finish()
            }
        }
    }

    /**
     * 获取状态栏高度
     */
    private fun getStatusBarHeight(): Int {
        var result: Int = 0
        // Looks up the platform dimension by name; if it is missing, the id is 0 and the method
        // returns 0.
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }

        return result
    }

    fun setTitleText(str: String) {
        // Replaces the title taken from titText.
        mTvTitle.setText(str)
    }

    fun getTitleTextView(): TextView {
        return mTvTitle
    }

    /**
     * 点击事件监听
     * @params method处理事件的事件
     */
    fun setRightOneClickListener(method: () -> Unit) {
        // The handler goes on the slot's RelativeLayout container, and each call replaces the
        // previous handler.
        mRlRightOne.setOnClickListener { method() }
    }

    fun setRightTwoClickListener(method: () -> Unit) {
        mRlRightTwo.setOnClickListener { method() }
    }

    fun setRightThreeClickListener(method: () -> Unit) {
        mRlRightThree.setOnClickListener { method() }
    }


    // Property forms of the getters below for Kotlin callers (mActionBar.rightOne); the JVM names
    // differ so the get...() functions stay callable too.
    val rightOne: View @JvmName("rightOneView") get() = mRlRightOne
    val rightOneText: TextView @JvmName("rightOneTextView") get() = mTvRightOne
    val rightTwo: View @JvmName("rightTwoView") get() = mRlRightTwo
    val leftImg: ImageButton @JvmName("leftImgView") get() = mIbBack
    val leftOne: View @JvmName("leftOneView") get() = rlLeft

    fun getRightOnePart(): RelativeLayout{
        // Returns the same view as the rightOne property and getRightOne().
        return mRlRightOne
    }

    fun getRightOneText(): TextView {
        return mTvRightOne
    }

    fun getStatBar(): View {
        // This is the status-bar spacer that initView hides or sizes.
        return mStatusBarHeight
    }

    fun getRightOneImg(): ImageButton {
        return mIbRightOne
    }

    fun getRightTwoPart():RelativeLayout {
        return mRlRightTwo
    }
    fun getRightTwoText(): TextView {
        return mTvRightTwo
    }
    fun getRightTwoImg(): ImageButton {
        return mIbRightTwo
    }

    fun getLeftImg(): ImageButton {
        return mIbBack
    }

    fun getLeftOne(): View {
        // rlLeft is the same view exposed by the leftOne property.
        return rlLeft as View
    }
    fun getLeftText(): TextView {
        return mTvLeft
    }
    fun getRightOne(): View {
        return mRlRightOne as View
    }
    fun getRightTwo(): View {
        return mRlRightTwo as View
    }

    fun getRightThree(): View{
        return mRlRightThree as View
    }
}
