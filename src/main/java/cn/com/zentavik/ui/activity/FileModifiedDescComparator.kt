package cn.com.zentavik.ui.activity

import java.io.File

import kotlin.comparisons.compareValues

// Orders files by last-modified time, newest first
class FileModifiedDescComparator<T : File> : Comparator<T> {

    override fun compare(first: T, second: T): Int {

        // Arguments are swapped so the larger timestamp sorts first. Missing files report 0 and
        // sort last.
        return compareValues<Long>(second.lastModified(), first.lastModified())
    }
}
