package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /Shop/MyEffectFile: the materials the account owns. Same item fields as
 * MaterialMallInfo; a class of its own because callers name MyMaterialInfo.AaDataBean and pass it
 * as Serializable (MaterialMallInfo is neither).
 */
class MyMaterialInfo : Serializable {
    var result: String = ""
    var aaData: MutableList<AaDataBean> = mutableListOf()

    /** An owned material (JSON keys EffectMarketID, EMName, EMPImgsUrl, EMPVideoUrl, EMFileSize,
     * EMPlayTime, EMPrice, EMCode, EMType, EMFileDpi). */
    class AaDataBean : Serializable {
        var effectMarketID: String = ""
        var emName: String = ""
        var empImgsUrl: String = ""
        var empVideoUrl: String = ""
        var emFileSize: String = ""
        var emPlayTime: String = ""
        var emPrice: String = ""
        var emCode: String = ""
        var emType: String = ""
        var emFileDpi: String = ""
    }
}
