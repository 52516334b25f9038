/*
 * UI callbacks from file and cloud-group lists. They show a video by URL, check, rename or delete
 * files, and click, check, rename or delete groups. This contract does not extend BaseView.
 */
package cn.com.zentavik.presenter.view

import cn.com.zentavik.bean.info.CloudGroupInfo
import cn.com.zentavik.bean.info.GetPlayFileInfo

interface InternetPlayFileView {

    fun showVideo(url: String)

    fun checkFile(item: GetPlayFileInfo.AaDataBean, isCheck: Boolean)

    fun renameFile(item: GetPlayFileInfo.AaDataBean)

    fun deleteFile(item: GetPlayFileInfo.AaDataBean)

    fun clickGroupItem(item: CloudGroupInfo.AaDataBean)

    fun checkGroup(item: CloudGroupInfo.AaDataBean, isSelect: Boolean)

    fun renameGroup(item: CloudGroupInfo.AaDataBean)

    fun deleteGroup(item: CloudGroupInfo.AaDataBean)
}
