/*
 * Wraps a MaterialMallInfo.AaDataBean item together with a mutable boolean isHave flag.
 */
package cn.com.zentavik.bean.info

class MaterialMallShowInfo( var info: MaterialMallInfo.AaDataBean, var isHave : Boolean) {
}
