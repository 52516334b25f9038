/*
 * Maps a SortName to the first character of name.getSortName() as a String; "A12" yields "A".
 */
package cn.com.zentavik.ui.activity

import cn.com.zentavik.ext.getSortName

object SortKeyOfName : Function1<InternetVideoPjListActivity.SortName, Comparable<*>> {
    override fun invoke(it: InternetVideoPjListActivity.SortName): Comparable<*> {
        return it.name.getSortName().substring(0, 1)
    }

}
