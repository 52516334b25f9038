/*
 * Provides editing controls for two text slots, numbered 1 and 2, and reports every change on the
 * default EventBus as an event tagged with that slot number. On view creation, the style names are
 * loaded from string resources, then the labels are set and the listeners are attached. Each edit
 * field posts its whole content on every change. Size and style are picked from menu dialogs, and
 * colors from a ColorPickerDialog. Both style menus read the shared textStyleList, so
 * onViewCreated fills it before wiring any listener.
 */
package cn.com.zentavik.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseFragment
import cn.com.zentavik.bean.event.SetTextColorEvent
import cn.com.zentavik.bean.event.SetTextContentEvent
import cn.com.zentavik.bean.event.SetTextSizeEvent
import cn.com.zentavik.bean.event.SetTextStyleEvent
import cn.com.zentavik.colorpickerview.ColorPickerDialog
import cn.com.zentavik.colorpickerview.flag.BubbleFlag
import cn.com.zentavik.colorpickerview.listeners.ColorEnvelopeListener
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.presenter.TextFragmentPresenter
import cn.com.zentavik.presenter.view.TextFragmentView
import cn.com.zentavik.utils.RxTool
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import kotlinx.android.synthetic.main.fragment_text.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.backgroundColor

/**
 * 描述:文字
 */
class TextFragment : BaseFragment<TextFragmentPresenter>(), TextFragmentView {
    /**
     * Creates the presenter and points its view back at this fragment before returning it, so the
     * presenter can call the TextFragmentView methods.
     */
    override fun initPresenter(): TextFragmentPresenter {
        mPresenter = TextFragmentPresenter()
        mPresenter.mView = this
        return mPresenter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated with a null parent, so its root layout params are not resolved
        // against the container.
        return inflater.inflate(R.layout.fragment_text, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the host window pan instead of resize when the soft keyboard opens. The safe calls
        // make this do nothing if no activity is attached.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initRes must run before initView so that textStyleList already holds the names when a
        // style menu is built.
        initRes()
        initView()
    }

    private fun initRes() {
        initTextStyle()
    }

    /**
     * Holds the localized style names used by both style menus. A menu index maps directly into
     * this list.
     */
    private val textStyleList = mutableListOf<String>()

    private fun initTextStyle() {
        textStyleList.run {
            // The list is cleared first so that a second view creation does not append the eleven
            // names again.
            clear()
            add(getString(R.string.guli))
            add(getString(R.string.guyin))
            add(getString(R.string.jinglei))
            add(getString(R.string.katong))
            add(getString(R.string.liuxing))
            add(getString(R.string.pangtouyu))
            add(getString(R.string.shaonv))
            add(getString(R.string.wawati))
            add(getString(R.string.xiaozhuan))
            add(getString(R.string.xingkai))
            add(getString(R.string.xingshu))
        }
    }

    private fun initView() {
        tv1.text = "${RxTool.getContext().getString(R.string.text)}1:"
        tv2.text = "${RxTool.getContext().getString(R.string.text)}2:"
        // Both size labels start at 24 plus the unit string. They are set independently of any
        // size that a subscriber may actually apply.
        tvSize.text = "24${RxTool.getContext().getString(R.string.text_number)}"
        tvSize2.text = "24${RxTool.getContext().getString(R.string.text_number)}"

        et1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires on every edit, not only when editing ends, and sends the full current text
                // for slot 1. A null sequence gives null content.
                EventBus.getDefault().post(SetTextContentEvent(1, s?.toString()))
            }
        })
        et2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                EventBus.getDefault().post(SetTextContentEvent(2, s?.toString()))
            }
        })
        tvSize.onClick {
            var list = mutableListOf<String>()
            // The range excludes 121, so the choices run from 18 to 120, which is 103 entries. For
            // example, which = 6 picks "24", so the label becomes 24 plus the unit and
            // SetTextSizeEvent(1, 24) is posted.
            for (i in 18 until 121) {
                list.add(i.toString())
            }
            val ss = list.toTypedArray()
            QMUIDialog.MenuDialogBuilder(context)
                .addItems(ss) { dialog, which ->
                    tvSize.text = "${ss[which]}${RxTool.getContext().getString(R.string.text_number)}"
                    EventBus.getDefault().post(SetTextSizeEvent(1, Integer.parseInt(ss[which])))
                    dialog.dismiss()
                }
                .create()
                .show()
        }
        ivColor.onClick {
            val builder = ColorPickerDialog.Builder(context)
                .setTitle("ColorPicker Dialog")
                .attachAlphaSlideBar(false)
                .attachBrightnessSlideBar(false)
                .setPositiveButton(
                    getString(R.string.ok),
                    ColorEnvelopeListener { envelope, _ ->
                        envelope?.let {
                            // Only a non-null envelope is applied. The swatch background, et1's
                            // text color and the posted slot 1 event all receive the same color
                            // int.
                            ivColor.backgroundColor = it.color
                            et1.setTextColor(it.color)
                            EventBus.getDefault().post(
                                SetTextColorEvent(1,it.color)
                            )
                        }
                    }).setNegativeButton(
                    getString(R.string.no)
                ) { dialogInterface, _ -> dialogInterface.dismiss() }
            // The bubble flag is placed on the picker view before the dialog is shown.
            builder.colorPickerView.flagView = BubbleFlag(context)
            builder.show()
        }
        tvSize2.onClick {
            // Builds the same 18 to 120 choices as the slot 1 size menu, but updates tvSize2 and
            // posts for slot 2.
            var list = mutableListOf<String>()
            for (i in 18 until 121) {
                list.add(i.toString())
            }
            val ss = list.toTypedArray()
            QMUIDialog.MenuDialogBuilder(context)
                .addItems(ss) { dialog, which ->
                    tvSize2.text = "${ss[which]}${RxTool.getContext().getString(R.string.text_number)}"
                    EventBus.getDefault().post(SetTextSizeEvent(2, Integer.parseInt(ss[which])))
                    dialog.dismiss()
                }
                .create()
                .show()
        }
        ivColor2.onClick {
            val builder = ColorPickerDialog.Builder(context)
                .setTitle("ColorPicker Dialog")
                .attachAlphaSlideBar(false)
                .attachBrightnessSlideBar(false)
                .setPositiveButton(
                    getString(R.string.ok),
                    ColorEnvelopeListener { envelope, _ ->
                        envelope?.let {
                            // Mirrors the slot 1 color handler, but colors ivColor2 and et2 and
                            // posts SetTextColorEvent for slot 2.
                            ivColor2.backgroundColor = it.color
                            et2.setTextColor(it.color)
                            EventBus.getDefault().post(
                                SetTextColorEvent(2,it.color)
                            )
                        }
                    }).setNegativeButton(
                    getString(R.string.no)
                ) { dialogInterface, _ -> dialogInterface.dismiss() }
            builder.colorPickerView.flagView = BubbleFlag(context)
            builder.show()
        }
        tvStyle.onClick {
            // The selected display name is copied into the label and posted as the style. The
            // event therefore carries the localized string rather than an index into the list.
            val ss = textStyleList.toTypedArray()
            QMUIDialog.MenuDialogBuilder(context)
                .addItems(ss) { dialog, which ->
                    tvStyle.text = "${ss[which]}"
                    EventBus.getDefault().post(SetTextStyleEvent(1,"${ss[which]}"))
                    dialog.dismiss()
                }
                .create()
                .show()
        }
        tvStyle2.onClick {
            // Reads the same shared list as the slot 1 style menu but reports the choice for slot
            // 2.
            val ss = textStyleList.toTypedArray()
            QMUIDialog.MenuDialogBuilder(context)
                .addItems(ss) { dialog, which ->
                    tvStyle2.text = "${ss[which]}"
                    EventBus.getDefault().post(SetTextStyleEvent(2,"${ss[which]}"))
                    dialog.dismiss()
                }
                .create()
                .show()
        }
    }
}
