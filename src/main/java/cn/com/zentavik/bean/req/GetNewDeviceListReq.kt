package cn.com.zentavik.bean.req

/**
 * Device-list request whose defaults ask for "100" entries from offset "0", with an empty device
 * code and group "0".
 */
class GetNewDeviceListReq(var userName :String,val iDisplayStart : String="0",val iDisplayLength : String="100",val deviceCode : String="", val groupID : String="0") {
}
