/*
 * Works out the overall size, in millimetres, and the pixel size of a rows-by-columns layout of
 * overlapping units for a chosen device model, and writes the results into text views. The model
 * comes from a menu dialog. The text before the first space of the picked label becomes the model
 * view's text, and calculateDataAndShow matches that text by prefix to pick hard-coded diameter,
 * overlap and pixel rules. The row and column fields are clamped to 1..1000 when they lose focus.
 * Every input change ends in calculateDataAndShow: onCreate, the menu choice, and each field's
 * focus loss, which the keyboard Done action triggers by clearing focus.
 */
package cn.com.zentavik.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseView
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.utils.RxToast
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import org.greenrobot.eventbus.EventBus
import kotlin.math.roundToInt

/**
 * No presenter logic is used here; the base presenter only satisfies BaseActivity's generic type.
 */
class SplitCalculateActivity : BaseActivity<BasePresenter<BaseView>>() {
    override fun getContentViewId(): Int = R.layout.activity_split_calculate

    /**
     * Stores a plain BasePresenter in mPresenter, points its mView back at this activity and
     * returns that same instance.
     */
    override fun initPresenter(): BasePresenter<BaseView> {
        mPresenter = BasePresenter()
        mPresenter!!.mView = this
        return mPresenter!!
    }

    /**
     * Menu labels in the form "model (size)"; null until initRes runs, so the dialog shows no
     * items before onCreate has filled it.
     */
    private var deviceModelList: MutableList<String>? = null

    /**
     * initRes must come before anything can open the dialog, and initView wires the listeners
     * before the first calculation, which reads whatever model text and field values the layout
     * starts with.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initRes()
        initView()
        calculateDataAndShow()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun initRes() {
        // The order here only sets the menu order; which rules apply is decided by the order of
        // the branches in calculateDataAndShow, not by this list.
        deviceModelList = mutableListOf(
            "Z2_32CM (32CM)",
            "Z2 (42CM)",
            "Z2_K42 (42CM)",
            "Z3H (65CM)",
            "Z3H2 (65CM)",
            "Z3 (65CM)",
            "Z3L (65CM)",
            "Z3H_K65 (65CM)",
            "Z4 (150CM)",
            "Z5 (100CM)",
            "Z5S (100CM)",
            "Z6 (52CM)",
            "Z6H (52CM)",
            "Z7H (52CM)",
            "Z8 (72CM)",
            "Z8H2 (72CM)",
            "Z200 (180CM)",
            "K300 (280CM)"
        )
    }

    private fun initView() {
        // Units are appended to the existing title text, so running initView a second time would
        // add a second suffix.
        findViewById<TextView>(R.id.splitDiameterTit).append(" (mm)")
        findViewById<TextView>(R.id.splitOverlapTit).append(" (mm)")
        findViewById<TextView>(R.id.splitSpacingTit).append(" (mm)")
        findViewById<TextView>(R.id.splitAllSizeTit).append(" (mm)")
        findViewById<TextView>(R.id.splitPpiTit).append(" (px)")
        val tvDeviceModel = findViewById<TextView>(R.id.tvDeviceModel)
        tvDeviceModel.onClick {
            showDeviceModelDialog()
        }
        // Clamping happens only when the row field loses focus, not on each keystroke, so
        // calculateDataAndShow always sees a value in 1..1000 after this listener runs.
        findViewById<EditText>(R.id.splitRow).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Blank or non-numeric text gives null from toIntOrNull and becomes "1", as does 0
                // or a negative number; "1500" becomes "1000", and "25" is left as it is.
                if (findViewById<EditText>(R.id.splitRow).text.toString().toIntOrNull() == null || findViewById<EditText>(R.id.splitRow).text.toString().toInt() < 1) {
                    findViewById<EditText>(R.id.splitRow).setText("1")
                } else if (findViewById<EditText>(R.id.splitRow).text.toString().toInt() > 1000) {
                    findViewById<EditText>(R.id.splitRow).setText("1000")
                }
                // The keyboard is hidden before the recalculation so the updated results are not
                // covered.
                hiddenKeyboard(findViewById<EditText>(R.id.splitRow))
                calculateDataAndShow()
            }
        }
        // Same clamp-then-recalculate rule as the row field, applied to the column count.
        findViewById<EditText>(R.id.splitColumns).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (findViewById<EditText>(R.id.splitColumns).text.toString().toIntOrNull() == null || findViewById<EditText>(R.id.splitColumns).text.toString().toInt() < 1) {
                    findViewById<EditText>(R.id.splitColumns).setText("1")
                } else if (findViewById<EditText>(R.id.splitColumns).text.toString().toInt() > 1000) {
                    findViewById<EditText>(R.id.splitColumns).setText("1000")
                }
                hiddenKeyboard(findViewById<EditText>(R.id.splitColumns))
                calculateDataAndShow()
            }
        }
        // Done does no work itself: clearing focus fires the focus listener above, which clamps
        // and recalculates.
        findViewById<EditText>(R.id.splitRow).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                findViewById<EditText>(R.id.splitRow).clearFocus()
                // Returning true consumes Done so the keyboard does not also run its default
                // action.
                return@setOnEditorActionListener true
            }
            // Any other editor action is left to the default handling.
            false
        }
        findViewById<EditText>(R.id.splitColumns).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                findViewById<EditText>(R.id.splitColumns).clearFocus()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    /**
     * A null view is ignored; otherwise the soft keyboard attached to that view's window is
     * hidden.
     */
    private fun hiddenKeyboard(view: EditText?) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private fun showDeviceModelDialog() {
        // A new dialog is built on every tap; item i maps straight to deviceModelList[i].
        val tempBuilder = QMUIDialog.MenuDialogBuilder(this).addItems(deviceModelList?.toTypedArray<CharSequence>()) { dialog, i ->
            val temp = deviceModelList?.get(i).toString()
            // "Z3H_K65 (65CM)" has its first space at index 7, so the view shows "Z3H_K65"; a
            // label with no space would be shown whole.
            val spaceIndex = temp.indexOf(' ')
            if (spaceIndex != -1) {
                findViewById<TextView>(R.id.tvDeviceModel).text = temp.substring(0, spaceIndex)
            } else {
                findViewById<TextView>(R.id.tvDeviceModel).text = temp
            }
            dialog.dismiss()
            // Clearing focus first lets a half-typed row or column value be clamped by its focus
            // listener before the calculation below reads it.
            currentFocus?.clearFocus()
            calculateDataAndShow()
        }
        val qmuiDialog = tempBuilder.create()
        qmuiDialog.show()
    }

    /**
     * Reads the model text and the first prefix match in the when below picks the rules. Spacing
     * is diameter minus overlap, and the total size per axis is spacing times count plus one
     * overlap. The pixel size is either the pixel count scaled by total size over diameter, or a
     * fixed base plus a fixed step for each unit after the first. It reads the fields with toInt,
     * so it relies on the clamping listeners having left numeric text.
     */
    private fun calculateDataAndShow() {
        val tvDeviceModelText = findViewById<TextView>(R.id.tvDeviceModel).text
        // Branch order matters because a label can start with several prefixes; the more specific
        // prefixes are tested first.
        when {
            // Must stay above the "Z2" branch, which would otherwise also match "Z2_32CM".
            tvDeviceModelText.startsWith("Z2_32CM") -> {
                val diameter = 315
                val overlap = 89
                val ppi = 256
                findViewById<TextView>(R.id.splitDiameter).text = diameter.toString()
                findViewById<TextView>(R.id.splitOverlap).text = overlap.toString()
                val spacing = diameter - overlap
                findViewById<TextView>(R.id.splitSpacing).text = spacing.toString()
                val columns = findViewById<EditText>(R.id.splitColumns).text.toString().toInt()
                val rows = findViewById<EditText>(R.id.splitRow).text.toString().toInt()
                // Each extra unit adds one spacing, and the outer edge adds one overlap: 3 columns
                // give 226 * 3 + 89 = 767.
                val allSizeX = spacing * columns + overlap
                val allSizeY = spacing * rows + overlap
                findViewById<TextView>(R.id.splitAllSize).text = "${allSizeX}x${allSizeY}"
                // With 1 column, allSizeX is 226 + 89 = 315, the diameter, so the pixel width is
                // exactly 256; more units scale it in proportion to total size over diameter.
                findViewById<TextView>(R.id.splitPpi).text = "${(ppi/diameter.toDouble() *allSizeX).roundToInt()}x${(ppi/diameter.toDouble() *allSizeY).roundToInt()}"
            }
            // Must stay above the "Z2" branch, since "Z200" also starts with "Z2".
            tvDeviceModelText.startsWith("Z200") -> {
                val diameter = 1800
                val overlap = 522
                val spacing = diameter - overlap
                findViewById<TextView>(R.id.splitDiameter).text = diameter.toString()
                findViewById<TextView>(R.id.splitOverlap).text = overlap.toString()
                findViewById<TextView>(R.id.splitSpacing).text = spacing.toString()
                val columns = findViewById<EditText>(R.id.splitColumns).text.toString().toInt()
                val rows = findViewById<EditText>(R.id.splitRow).text.toString().toInt()
                val allSizeX = spacing * columns + overlap
                val allSizeY = spacing * rows + overlap
                findViewById<TextView>(R.id.splitAllSize).text = "${allSizeX}x${allSizeY}"
                // Pixel size grows linearly instead of proportionally: 1 column gives 628, and 3
                // columns give 628 + 446 * 2 = 1520.
                findViewById<TextView>(R.id.splitPpi).text = "${628 + 446 * (columns - 1)}x${628 + 446 * (rows - 1)}"
            }
            // Reached by the "Z2" and "Z2_K42" labels, after "Z2_32CM" and "Z200" have been taken
            // above.
            tvDeviceModelText.startsWith("Z2") -> {
                val diameter = 420
                val overlap = 120
                val ppi = 384
                findViewById<TextView>(R.id.splitDiameter).text = diameter.toString()
                findViewById<TextView>(R.id.splitOverlap).text = overlap.toString()
                val spacing = diameter - overlap
                findViewById<TextView>(R.id.splitSpacing).text = spacing.toString()
                val columns = findViewById<EditText>(R.id.splitColumns).text.toString().toInt()
                val rows = findViewById<EditText>(R.id.splitRow).text.toString().toInt()
                // With 2 columns and 3 rows, spacing 300 gives 720 x 1020 mm, and 384 / 420 scales
                // that to 658 x 933 pixels after rounding.
                val allSizeX = spacing * columns + overlap
                val allSizeY = spacing * rows + overlap
                findViewById<TextView>(R.id.splitAllSize).text = "${allSizeX}x${allSizeY}"
                findViewById<TextView>(R.id.splitPpi).text = "${(ppi/diameter.toDouble() *allSizeX).roundToInt()}x${(ppi/diameter.toDouble() *allSizeY).roundToInt()}"
            }
            // Matches "Z3H" and "Z3H2" but excludes "Z3H_K65", which would otherwise land here and
            // never reach its own branch.
            tvDeviceModelText.startsWith("Z3H") && !tvDeviceModelText.startsWith("Z3H_K65") -> {
                val diameter = 645
                val overlap = 189
                val ppi = 480
                // Written as a constant, but it equals 645 - 189, the same as the other branches
                // compute.
                val spacing = 456
                findViewById<TextView>(R.id.splitDiameter).text = diameter.toString()
                findViewById<TextView>(R.id.splitOverlap).text = overlap.toString()
                findViewById<TextView>(R.id.splitSpacing).text = spacing.toString()
                val columns = findViewById<EditText>(R.id.splitColumns).text.toString().toInt()
                val rows = findViewById<EditText>(R.id.splitRow).text.toString().toInt()
                val allSizeX = spacing * columns + overlap
                val allSizeY = spacing * rows + overlap
                findViewById<TextView>(R.id.splitAllSize).text = "${allSizeX}x${allSizeY}"
                // Linear rule: 480 for one unit plus 340 for each further unit, so 3 rows give
                // 1160.
                findViewById<TextView>(R.id.splitPpi).text = "${480 + 340 * (columns - 1)}x${480 + 340 * (rows - 1)}"
            }
            // Must stay above the "Z3" branch, which would otherwise catch "Z3L" too.
            tvDeviceModelText.startsWith("Z3L") -> {
                val diameter = 645
                val overlap = 189
                val ppi = 384
                findViewById<TextView>(R.id.splitDiameter).text = diameter.toString()
                findViewById<TextView>(R.id.splitOverlap).text = overlap.toString()
                val spacing = diameter - overlap
                findViewById<TextView>(R.id.splitSpacing).text = spacing.toString()
                val columns = findViewById<EditText>(R.id.splitColumns).text.toString().toInt()
                val rows = findViewById<EditText>(R.id.splitRow).text.toString().toInt()
                val allSizeX = spacing * columns + overlap
                val allSizeY = spacing * rows + overlap
                findViewById<TextView>(R.id.splitAllSize).text = "${allSizeX}x${allSizeY}"
                findViewById<TextView>(R.id.splitPpi).text = "${(ppi/diameter.toDouble() *allSizeX).roundToInt()}x${(ppi/diameter.toDouble() *allSizeY).roundToInt()}"
            }
            // By this point the "Z3H" and "Z3L" labels are taken. The exclusion lets "Z3H_K65"
            // fall through to its own branch, so only the plain "Z3" label arrives here.
            tvDeviceModelText.startsWith("Z3") && !tvDeviceModelText.startsWith("Z3H_K65") -> {
                val diameter = 645
                val overlap = 189
                val ppi = 576
                findViewById<TextView>(R.id.splitDiameter).text = diameter.toString()
                findViewById<TextView>(R.id.splitOverlap).text = overlap.toString()
                val spacing = diameter - overlap
                findViewById<TextView>(R.id.splitSpacing).text = spacing.toString()
                val columns = findViewById<EditText>(R.id.splitColumns).text.toString().toInt()
                val rows = findViewById<EditText>(R.id.splitRow).text.toString().toInt()
                val allSizeX = spacing * columns + overlap
                val allSizeY = spacing * rows + overlap
                findViewById<TextView>(R.id.splitAllSize).text = "${allSizeX}x${allSizeY}"
                findViewById<TextView>(R.id.splitPpi).text = "${(ppi/diameter.toDouble() *allSizeX).roundToInt()}x${(ppi/diameter.toDouble() *allSizeY).roundToInt()}"
            }
            // Same geometry as the other 65 cm models; only the pixel count, 512, differs.
            tvDeviceModelText.startsWith("Z3H_K65") -> {
                val diameter = 645
                val ppi = 512
                val overlap = 189
                val spacing = diameter - overlap
                findViewById<TextView>(R.id.splitDiameter).text = diameter.toString()
                findViewById<TextView>(R.id.splitOverlap).text = overlap.toString()
                findViewById<TextView>(R.id.splitSpacing).text = spacing.toString()
                val columns = findViewById<EditText>(R.id.splitColumns).text.toString().toInt()
                val rows = findViewById<EditText>(R.id.splitRow).text.toString().toInt()
                val allSizeX = spacing * columns + overlap
                val allSizeY = spacing * rows + overlap
                findViewById<TextView>(R.id.splitAllSize).text = "${allSizeX}x${allSizeY}"
                findViewById<TextView>(R.id.splitPpi).text = "${(ppi/diameter.toDouble() *allSizeX).roundToInt()}x${(ppi/diameter.toDouble() *allSizeY).roundToInt()}"
            }
            // Uses the linear pixel rule below (720 plus 512 per extra unit), not the ppi /
            // diameter scaling.
            tvDeviceModelText.startsWith("Z4") -> {
                val diameter = 1500
                val overlap = 435
                val ppi = 720
                val spacing = diameter - overlap
                findViewById<TextView>(R.id.splitDiameter).text = diameter.toString()
                findViewById<TextView>(R.id.splitOverlap).text = overlap.toString()
                findViewById<TextView>(R.id.splitSpacing).text = spacing.toString()
                val columns = findViewById<EditText>(R.id.splitColumns).text.toString().toInt()
                val rows = findViewById<EditText>(R.id.splitRow).text.toString().toInt()
                val allSizeX = spacing * columns + overlap
                val allSizeY = spacing * rows + overlap
                findViewById<TextView>(R.id.splitAllSize).text = "${allSizeX}x${allSizeY}"
                findViewById<TextView>(R.id.splitPpi).text = "${720 + 512 * (columns - 1)}x${720 + 512 * (rows - 1)}"
            }
            // Covers both "Z5" and "Z5S". They share the geometry and differ only in the pixel
            // rule chosen below.
            tvDeviceModelText.startsWith("Z5") -> {
                val diameter = 1000
                val overlap = 290
                val ppi = 512
                val spacing = diameter - overlap
                findViewById<TextView>(R.id.splitDiameter).text = diameter.toString()
                findViewById<TextView>(R.id.splitOverlap).text = overlap.toString()
                findViewById<TextView>(R.id.splitSpacing).text = spacing.toString()
                val columns = findViewById<EditText>(R.id.splitColumns).text.toString().toInt()
                val rows = findViewById<EditText>(R.id.splitRow).text.toString().toInt()
                val allSizeX = spacing * columns + overlap
                val allSizeY = spacing * rows + overlap
                findViewById<TextView>(R.id.splitAllSize).text = "${allSizeX}x${allSizeY}"
                // "Z5S" uses the linear rule: 2 columns give 720 + 512 = 1232. Plain "Z5" scales
                // 512 by total size over 1000.
                if (tvDeviceModelText.startsWith("Z5S")) {
                    findViewById<TextView>(R.id.splitPpi).text = "${720 + 512 * (columns - 1)}x${720 + 512 * (rows - 1)}"
                } else {
                    findViewById<TextView>(R.id.splitPpi).text = "${(ppi/diameter.toDouble() *allSizeX).roundToInt()}x${(ppi/diameter.toDouble() *allSizeY).roundToInt()}"
                }
            }
            // Excludes "Z6H" so that label reaches the next branch with its higher pixel count.
            tvDeviceModelText.startsWith("Z6") && !tvDeviceModelText.startsWith("Z6H") -> {
                val diameter = 556
                val overlap = 159
                val ppi = 304
                findViewById<TextView>(R.id.splitDiameter).text = diameter.toString()
                findViewById<TextView>(R.id.splitOverlap).text = overlap.toString()
                val spacing = diameter - overlap
                findViewById<TextView>(R.id.splitSpacing).text = spacing.toString()
                val columns = findViewById<EditText>(R.id.splitColumns).text.toString().toInt()
                val rows = findViewById<EditText>(R.id.splitRow).text.toString().toInt()
                val allSizeX = spacing * columns + overlap
                val allSizeY = spacing * rows + overlap
                findViewById<TextView>(R.id.splitAllSize).text = "${allSizeX}x${allSizeY}"
                findViewById<TextView>(R.id.splitPpi).text = "${(ppi/diameter.toDouble() *allSizeX).roundToInt()}x${(ppi/diameter.toDouble() *allSizeY).roundToInt()}"
            }
            tvDeviceModelText.startsWith("Z6H") -> {
                val diameter = 556
                val overlap = 159
                val ppi = 320
                findViewById<TextView>(R.id.splitDiameter).text = diameter.toString()
                findViewById<TextView>(R.id.splitOverlap).text = overlap.toString()
                val spacing = diameter - overlap
                findViewById<TextView>(R.id.splitSpacing).text = spacing.toString()
                val columns = findViewById<EditText>(R.id.splitColumns).text.toString().toInt()
                val rows = findViewById<EditText>(R.id.splitRow).text.toString().toInt()
                val allSizeX = spacing * columns + overlap
                val allSizeY = spacing * rows + overlap
                findViewById<TextView>(R.id.splitAllSize).text = "${allSizeX}x${allSizeY}"
                findViewById<TextView>(R.id.splitPpi).text = "${(ppi/diameter.toDouble() *allSizeX).roundToInt()}x${(ppi/diameter.toDouble() *allSizeY).roundToInt()}"
            }
            // Smaller unit than the Z6 models: spacing is 520 - 149 = 371.
            tvDeviceModelText.startsWith("Z7H") -> {
                val diameter = 520
                val overlap = 149
                val ppi = 288
                findViewById<TextView>(R.id.splitDiameter).text = diameter.toString()
                findViewById<TextView>(R.id.splitOverlap).text = overlap.toString()
                val spacing = diameter - overlap
                findViewById<TextView>(R.id.splitSpacing).text = spacing.toString()
                val columns = findViewById<EditText>(R.id.splitColumns).text.toString().toInt()
                val rows = findViewById<EditText>(R.id.splitRow).text.toString().toInt()
                val allSizeX = spacing * columns + overlap
                val allSizeY = spacing * rows + overlap
                findViewById<TextView>(R.id.splitAllSize).text = "${allSizeX}x${allSizeY}"
                findViewById<TextView>(R.id.splitPpi).text = "${(ppi/diameter.toDouble() *allSizeX).roundToInt()}x${(ppi/diameter.toDouble() *allSizeY).roundToInt()}"
            }
            // Covers both "Z8" and "Z8H2"; they get identical results.
            tvDeviceModelText.startsWith("Z8") -> {
                val diameter = 720
                val overlap = 208
                val ppi = 480
                findViewById<TextView>(R.id.splitDiameter).text = diameter.toString()
                findViewById<TextView>(R.id.splitOverlap).text = overlap.toString()
                val spacing = diameter - overlap
                findViewById<TextView>(R.id.splitSpacing).text = spacing.toString()
                val columns = findViewById<EditText>(R.id.splitColumns).text.toString().toInt()
                val rows = findViewById<EditText>(R.id.splitRow).text.toString().toInt()
                // One unit gives 512 + 208 = 720, matching the diameter, so its pixel size is
                // exactly 480.
                val allSizeX = spacing * columns + overlap
                val allSizeY = spacing * rows + overlap
                findViewById<TextView>(R.id.splitAllSize).text = "${allSizeX}x${allSizeY}"
                findViewById<TextView>(R.id.splitPpi).text = "${(ppi/diameter.toDouble() *allSizeX).roundToInt()}x${(ppi/diameter.toDouble() *allSizeY).roundToInt()}"

            }
            // Largest unit: spacing is 2800 - 814 = 1986, so 2 columns give 1986 * 2 + 814 = 4786
            // mm.
            tvDeviceModelText.startsWith("K300") -> {
                val diameter = 2800
                val overlap = 814
                val ppi = 768
                findViewById<TextView>(R.id.splitDiameter).text = diameter.toString()
                findViewById<TextView>(R.id.splitOverlap).text = overlap.toString()
                val spacing = diameter - overlap
                findViewById<TextView>(R.id.splitSpacing).text = spacing.toString()
                val columns = findViewById<EditText>(R.id.splitColumns).text.toString().toInt()
                val rows = findViewById<EditText>(R.id.splitRow).text.toString().toInt()
                val allSizeX = spacing * columns + overlap
                val allSizeY = spacing * rows + overlap
                findViewById<TextView>(R.id.splitAllSize).text = "${allSizeX}x${allSizeY}"
                findViewById<TextView>(R.id.splitPpi).text = "${(ppi/diameter.toDouble() *allSizeX).roundToInt()}x${(ppi/diameter.toDouble() *allSizeY).roundToInt()}"
            }
            else -> {
                // A model text matching no prefix shows 0 for diameter, overlap and spacing, and
                // 0x0 for the total size, whatever the row and column counts are.
                val diameter = 0
                val overlap = 0
                val ppi = 0
                findViewById<TextView>(R.id.splitDiameter).text = diameter.toString()
                findViewById<TextView>(R.id.splitOverlap).text = overlap.toString()
                val spacing = diameter - overlap
                findViewById<TextView>(R.id.splitSpacing).text = spacing.toString()
                val columns = findViewById<EditText>(R.id.splitColumns).text.toString().toInt()
                val rows = findViewById<EditText>(R.id.splitRow).text.toString().toInt()
                val allSizeX = spacing * columns + overlap
                val allSizeY = spacing * rows + overlap
                findViewById<TextView>(R.id.splitAllSize).text = "${allSizeX}x${allSizeY}"
                findViewById<TextView>(R.id.splitPpi).text = "${(ppi/diameter.toDouble() *allSizeX).roundToInt()}x${(ppi/diameter.toDouble() *allSizeY).roundToInt()}"
            }
        }

        // Posted 100 ms later on the main looper, so the success toast follows every
        // recalculation, including the one in onCreate.
        Handler(Looper.getMainLooper()).postDelayed({
            RxToast.normal(getString(R.string.Update_success))
        }, 100)
    }
}
