/*
 * Maps a SortName to the integer after the first character of name.getSortName(); "A12" yields 12.
 */
package cn.com.zentavik.ui.activity

import cn.com.zentavik.ext.getSortName

object SortIndexOfName : Function1<InternetVideoPjListActivity.SortName, Comparable<*>> {
    override fun invoke(it: InternetVideoPjListActivity.SortName): Comparable<*> {
        return it.name.getSortName().substring(1).toInt()
    }

}
