/*
 * Presenter for UserView whose only behaviour is inherited from BasePresenter.
 */
package cn.com.zentavik.presenter

import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.presenter.view.UserView

class UserPresenter : BasePresenter<UserView>() {
}
