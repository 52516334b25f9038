package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /Shop/ShopGroupList: the material mall categories.
 */
class GetVideoShopGroupInfo : Serializable {
    var result: String = ""
    var aaData: MutableList<AaDataBean> = mutableListOf()

    /** A category (JSON keys EMGName, effectMarketGroupID). */
    class AaDataBean : Serializable {
        var eMGName: String = ""
        var effectMarketGroupID: String = ""
    }
}
