package cn.com.zentavik.bean.info

import java.io.Serializable

/**
 * Reply of /User/addCronJob and /User/updateCronJob: cronJob "1" ok, "2".."9" the reason it was
 * refused.
 */
class AddJobInfo : Serializable {
    var result: String = ""
    var cronJob: String = ""
}
