/*
 * Describes version data as immutable data classes: a list of firmware entries plus one aoData
 * record, with value equality and copy.
 */
package cn.com.zentavik.bean.info

data class AppVersionInfo(
    val Firmware: List<Firmwares>,
    val aoData: AoData
) {
    /**
     * Every firmware field, the size included, is a non-null string.
     */
    data class Firmwares(
        val softwareModels: String,
        val softwareName: String,
        val softwareSize: String,
        val softwareUrl: String,
        val softwareVersionID: String
    )

    data class AoData(
        val softwareModels: String,
        val softwareName: String,
        val softwareVersionID: String,
        val softwareVersions: String,
        val softwareVersions2: String
    )
}
