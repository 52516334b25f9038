/*
 * Single delete callback with no arguments, so the implementer must already know which item is
 * meant.
 */
package cn.com.zentavik.presenter.view

interface DeviceListDeleteItemView {

    fun delete()
}
