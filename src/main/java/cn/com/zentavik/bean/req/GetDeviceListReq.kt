package cn.com.zentavik.bean.req

/**
 * Device-list request where paging start, paging length and device code are all passed as strings.
 */
class GetDeviceListReq(var userName :String,var iDisplayStart : String,var iDisplayLength : String,var deviceCode : String) {
}
