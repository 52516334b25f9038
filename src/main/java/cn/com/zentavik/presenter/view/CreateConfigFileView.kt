/*
 * Empty view contract that declares nothing beyond what BaseView requires.
 */
package cn.com.zentavik.presenter.view

import cn.com.zentavik.base.BaseView

interface CreateConfigFileView : BaseView {
}
