/*
 * Provides file helpers for the app's external files directory. They find the newest versioned
 * .bin file for a device model, copy local, content-URI and HTTP sources into a shared temp
 * folder, rename and delete files, and format sizes. getPathOfDeviceModel relies on the recursive
 * scan in getAllFiles, while createFile and renameFolder build on renameFile and deleteFolderFile.
 * The copy helpers (all but copyFileFromWeChat) write into tempPath + "/temp", which the
 * no-argument deleteFolderFile clears. getRealPathFromUri resolves a URI through getPath, which
 * picks a lookup by authority and scheme and may query getDataColumn; copyFileFromNet works on its
 * own thread and reports only through an EventBus DownloadNetFileEvent.
 */
package cn.com.zentavik.utils

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import cn.com.zentavik.bean.event.DownloadNetFileEvent
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.text.DecimalFormat
import kotlin.concurrent.thread

/**
 * Kotlin object, so all helpers share one instance and the tempPath computed when the object is
 * first used.
 */
object FileUtil {

    /**
     * Nullable because getExternalFilesDir can return null; the "/temp" paths built from it by
     * string concatenation then begin with the text "null".
     */
    val tempPath = RxTool.getContext().getExternalFilesDir(null)?.path

    /**
     * Picks the model's folder, scans it and its subfolders for .bin files, and takes the highest
     * three-digit suffix as the local version. It returns that file's path when the local version
     * is newer than currentVersion, "no data" when nothing was found, and "" otherwise. Example:
     * files fw101.bin and fw105.bin with currentVersion 104 give the path of fw105.bin; with
     * currentVersion 105 the result is "".
     */
    fun getPathOfDeviceModel(model: String, currentVersion: Int): String {
        val context = RxTool.getContext()

        var dir = ""
        // An unknown model leaves dir as "", which does not exist as a directory, so getAllFiles
        // returns null and the result is "no data".
        when (model) {
            "z3" -> {
                dir = context?.getExternalFilesDir(null)?.path + "/Z3_quanxiji"
            }
            "z5" -> {
                dir = context?.getExternalFilesDir(null)?.path + "/Z5_quanxiji"
            }
            "z6" -> {
                dir = context?.getExternalFilesDir(null)?.path + "/Z6_quanxiji"
            }
            "z7" -> {
                dir = context?.getExternalFilesDir(null)?.path + "/Z7_quanxiji"
            }
            "k65" -> {
                dir = context?.getExternalFilesDir(null)?.path + "/K65_quanxiji"
            }
            "z3h" -> {
                dir = context?.getExternalFilesDir(null)?.path + "/480_quanxiji"
            }
            "z5s" -> {
                dir = context?.getExternalFilesDir(null)?.path + "/Z5S_quanxiji"
            }
            "z6h" -> {
                dir = context?.getExternalFilesDir(null)?.path + "/Z6_Hquanxiji"
            }
            "z7h" -> {
                dir = context?.getExternalFilesDir(null)?.path + "/Z7_Hquanxiji"
            }
        }
        MyLog.e("meixi", "dir==$dir")

        var localVersion = 0
        var localfile: File? = null
        // getAllFiles recurses, so .bin files in nested folders also compete for the highest
        // version.
        var list = FileUtil.getAllFiles(dir, ".bin")
        if (list != null) {
            for (file in list) {
                // Takes the text before the first dot, so "fw105.bin" gives "fw105".
                var s = file.name.split(".")[0]
                MyLog.e("meixi", "s==$s")
                // Requires each base name to be at least three characters long and to end in three
                // digits; otherwise substring or toInt throws, and nothing here catches it.
                s = s.substring(s.length - 3, s.length)
                // Strict comparison, so on equal versions the file listed first is kept.
                if (localVersion < s.toInt()) {
                    localVersion = s.toInt()
                    MyLog.e("meixi", "localVersion==$localVersion")
                    localfile = file
                }
            }
        }
        return if (localVersion > currentVersion) {
            var filePath = localfile?.path
            filePath.toString()
        } else if (localVersion == 0) {
            return "no data"
        } else {
            ""
        }
    }

    /**
     * 删除单个文件
     * @param file 要删除的文件
     */
    fun deleteFile(file: File) {
        if (file.exists()) { // 判断文件是否存在
            file.delete()  // 删除单个文件
        }
    }


    /**
     * Treats the input as kilobytes and divides by 1024 until the value is below 1024 or the unit
     * is "T". It returns [number, unit], for example 1536.0 gives ["1.5", "MB"] and 512.0 gives
     * ["512.0", "KB"].
     */
    fun fileSize(size: Double): Array<String> {
        var mSize = size
        val surplus = "0.0"
        var type = "KB"
        if (mSize >= 1024) {
            type = "MB"
            mSize /= 1024.0
            if (mSize >= 1024) {
                type = "GB"
                mSize /= 1024.0
                if (mSize >= 1024) {
                    type = "T"
                    mSize /= 1024.0
                }
            }
        }
        // The "0.0" placeholder is always replaced by the formatted number below.
        val arrSize = arrayOf(surplus, type)

        val format = DecimalFormat("0.0")
        format.groupingSize = 3
        // DecimalFormat keeps one decimal and rounds half-even by default, so 1.25 becomes "1.2".
        arrSize[0] = format.format(mSize)
        return arrSize
    }

    /**
     * 获取目录下以指定后缀结尾的文件，目录不存在时返回null
     */
    fun getAllFiles(dirPath: String, type: String): List<File>? {
        // Matches type as a case-sensitive suffix of the file name, so ".bin" matches "a.bin" but
        // not "a.BIN". Files in subfolders are added after their parent's earlier matches, in
        // listFiles order.
        val dir = File(dirPath)
        if (!dir.exists()) {
            return null
        }
        // listFiles returns null when the path is not a readable directory, which is also reported
        // as null.
        val files = dir.listFiles() ?: return null
        val list: MutableList<File> = ArrayList()
        for (child in files) {
            if (child.isFile && child.name.endsWith(type)) {
                try {
                    list.add(child)
                } catch (e: Exception) {
                }
                continue
            }
            if (child.isDirectory) {
                // A subfolder that cannot be listed yields null and is skipped, so the caller
                // still gets the other matches.
                getAllFiles(child.absolutePath, type)?.let { list.addAll(it) }
            }
        }
        return list
    }

    /**
     * 删除目录下除指定文件外的所有文件
     * @param dirPath 目录路径
     * @param fileName 保留的文件名
     */
    fun deleteDirFile(dirPath: String, fileName: String) {
        // Only direct children are removed; File.delete returns false for a non-empty subfolder,
        // which is not checked, so such folders stay.
        val dir = File(dirPath)
        if (!dir.exists()) return
        val files = dir.listFiles()
        for (file in files) {
            if (file.name == fileName) {
                continue
            }
            file.delete()
        }

    }


    /**
     * Renames the file at oldPath to newName while keeping its extension, creating an empty file
     * first if none exists. Example: "/a/b/log.txt" with newName "x" becomes "/a/b/x.txt". When
     * the rename fails, or creation throws IOException, it returns File(oldPath) unchanged.
     */
    fun createFile(oldPath: String, newName: String): File {
        val oldfile = File(oldPath)
        if (!oldfile.exists()) {
            try {
                oldfile.createNewFile()
                val oldName = oldfile.name
                // The extension is taken from the last dot and includes it, so "a.tar.gz" keeps
                // ".gz"; a name without a dot gets no extension.
                val oldType = if (oldName.contains(".")) oldName.substring(oldName.lastIndexOf(".")) else ""
                // let is inline, so the return inside leaves createFile itself with the renamed
                // file.
                let {
                    // String.replace swaps every occurrence of the old name in the whole path, not
                    // just the last segment.
                    val newPath = oldPath.replace(oldName, newName + oldType)
                    MyLog.e("meixi", "createFile newPath==$newPath")
                    val isSucc = renameFile(oldPath, newPath)
                    if (isSucc) {
                        return File(newPath)
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } else {
            // Only this branch checks for an empty path.
            if (!TextUtils.isEmpty(oldPath)) {
                val oldName = oldfile.name
                val oldType = if (oldName.contains(".")) oldName.substring(oldName.lastIndexOf(".")) else ""
                let {
                    val newPath = oldPath.replace(oldName, newName + oldType)
                    MyLog.e("meixi", "createFile newPath==$newPath")
                    val isSucc = renameFile(oldPath, newPath)
                    if (isSucc) {
                        return File(newPath)
                    }
                }
            }
        }
        return File(oldPath)
    }


    /**
     * Copies oldPath into the temp folder under the same file name and returns the new path.
     * hardVersion is only logged. On any exception it returns oldPath. If the source does not
     * exist, nothing is copied but the temp path is still returned.
     */
    fun copyFile(oldPath: String, hardVersion: String): String {
        MyLog.e("meixi", "oldPath==$oldPath------hardVersion==$hardVersion")
        var dirPath = tempPath+"/temp"
        var newPath = ""
        try {
            var oldfile = File(oldPath)
            MyLog.e("meixi", "oldfile.size==${oldfile.length()}")
            val newdir = File(dirPath)
            newPath = "" + dirPath + "/" + oldfile.name
            MyLog.e("meixi", "newPath==$newPath")
            val newfile = File(newPath)
            if (oldfile.exists()) {
                if (!newdir.exists()) {
                    // mkdir creates only the last level, so this relies on tempPath already
                    // existing.
                    newdir.mkdir()
                }
                if (!newfile.exists()) {
                    newfile.createNewFile()
                }
                val inputStream = FileInputStream(oldPath)
                val outputStream = FileOutputStream(newPath)
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                val buffer = ByteArray(1024)
                MyLog.e("meixi", "newFile.size==${newfile.length()}")
                while (true) {
                    val len = inputStream.read(buffer)
                    if (len == -1) {
                        break
                    }
                    outputStream.write(buffer, 0, len)
                }
                MyLog.e("meixi", "newFile.size==${newfile.length()}")
                inputStream.close()
                outputStream.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            MyLog.e("meixi", "e===${e.message}")
            return oldPath
        }
        return newPath
    }


    /**
     * Downloads the URL on a new thread into temp/name, replacing any existing file of another
     * size. A DownloadNetFileEvent carries (path, name) on success or when the download is
     * skipped, and ("", "") after any exception, so callers must wait for the event rather than a
     * return value.
     */
    fun copyFileFromNet(oldPath: String, name: String) {
        thread {
            MyLog.e("meixi", "oldPath==$oldPath")
            var dirPath = tempPath+"/temp"
            var newPath: String
            try {
                val newdir = File(dirPath)
                newPath = "" + dirPath + "/" + name
                MyLog.e("meixi", "newPath==$newPath")
                val newfile = File(newPath)
                if (!newdir.exists()) {
                    newdir.mkdir()
                }

                var url: URL = URL(oldPath)
                val conn = url.openConnection() as HttpURLConnection
                conn.requestMethod = "GET"
                conn.doInput = true
                // Only the connect timeout is set here (5 seconds); reading the body through
                // openStream below uses no timeout set by this code.
                conn.doOutput = true

                conn.connectTimeout = 5000
                conn.useCaches = false//不使用缓存
                if (!newfile.exists()) {
                    newfile.createNewFile()
                } else {
                    // Reading contentLengthLong makes the first connection. An existing file with
                    // the same byte count as the server's Content-Length is treated as already
                    // downloaded. An unknown length is -1 and never matches, so the file is
                    // fetched again.
                    if (newfile.length() == conn.contentLengthLong) {
                        conn.disconnect()
                        EventBus.getDefault().post(DownloadNetFileEvent(newPath, name))
                        // Leaves the thread lambda only, after the event has been posted.
                        return@thread
                    }
                }
                // The first connection was used only to read the length; openStream makes a second
                // request for the body.
                conn.disconnect()
                val inputStream = url.openStream()
                // use closes both streams even when a read or write throws, which then reaches the
                // catch below.
                inputStream.use {
                    var file = FileOutputStream(newPath)
                    file.use {
                        //将字节向对象保存
                        var s = ByteArray(1024)
                        var len = 0
                        while (true) {
                            len = inputStream.read(s)
                            if (len == -1) {
                                break
                            }
                            file.write(s, 0, len)
                        }
                        inputStream.close()
                        file.close()
                    }
                }
                EventBus.getDefault().post(DownloadNetFileEvent(newPath, name))
            } catch (e: Exception) {
                e.printStackTrace()
                EventBus.getDefault().post(DownloadNetFileEvent("", ""))
                MyLog.e("meixi", "e===${e.message}")
            }
        }
    }

    /**
     * Returns false for an empty path on either side. File.renameTo reports failure, for example a
     * missing source, through its return value rather than by throwing.
     */
    fun renameFile(oldPath: String, newPath: String): Boolean {
        if (TextUtils.isEmpty(oldPath)) return false
        if (TextUtils.isEmpty(newPath)) return false
        val oldfile = File(oldPath)
        val newFile = File(newPath)
        return oldfile.renameTo(newFile)
    }


    /**
     * Note the argument order: target first, source second. It moves each direct child of oldPath
     * into newPath and replaces the old folder name with the new one inside each file name.
     * Example: "/d/A/A_1.bin" moved to "/d/B" becomes "/d/B/B_1.bin". Then it removes what is left
     * of oldPath.
     */
    fun renameFolder(newPath: String, oldPath: String) {
        val newFile = File(newPath)
        if (!newFile.exists()) newFile.mkdir()

        val oldFile = File(oldPath)
        val oldName = oldFile.name
        val newName = newFile.name
        val files = oldFile.listFiles()
        // listFiles is null when oldPath is not a listable directory.
        for (file in files) {
            val newPath = File(newFile, file.name.replace(oldName, newName)).path
            file.renameTo(File(newPath))
        }
        FileUtil.deleteFolderFile(oldPath)
    }

    /**
     * Empties the shared temp folder, deleting its files and the files one level down inside
     * subfolders, but leaves the temp folder and its subfolders in place. Any exception is printed
     * and swallowed.
     */
    fun deleteFolderFile() {
        try {
            var dirPath = tempPath+"/temp"
            val dir = File(dirPath)
            val files = dir.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.isFile) {
                        var filePath = file.path
                        val mFile = File(filePath)
                        mFile.delete()
                    } else if (file.isDirectory) {
                        val childFile = file.listFiles()
                        // Only direct children are handled, so deeper nested files and non-empty
                        // grandchild folders stay behind.
                        for (child in childFile) {
                            val childPath = child.path
                            val mChild = File(childPath)
                            mChild.delete()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works like the no-argument version on the given path and then tries to delete the folder
     * itself. That last delete succeeds only if the folder is empty by then, so any subfolder
     * keeps it in place.
     */
    fun deleteFolderFile(path: String) {
        try {
            val dir = File(path)
            val files = dir.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.isFile) {
                        var filePath = file.path
                        val mFile = File(filePath)
                        mFile.delete()
                    } else if (file.isDirectory) {
                        val childFile = file.listFiles()
                        for (child in childFile) {
                            val childPath = child.path
                            val mChild = File(childPath)
                            mChild.delete()
                        }
                    }
                }
            }
            dir.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the content behind a URI string into the temp folder and returns the copy's path. The
     * resolved file path is used only for the file name and the existence check; the bytes are
     * read through the ContentResolver from the URI. It returns "" when getPath finds no path and
     * the resolved path on an exception.
     */
    fun getRealPathFromUri(context: Context, string: String): String {
        var newPath = ""
        val mUri = Uri.parse(string)
        val oldPath = getPath(context, mUri) ?: return newPath
        MyLog.e("meixi", "oldPath==$oldPath")
        var dirPath = tempPath+"/temp"
        try {
            var oldfile = File(oldPath)
            MyLog.e("meixi", "oldfile.size==${oldfile.length()}")
            val newdir = File(dirPath)
            newPath = "" + dirPath + "/" + oldfile.name
            MyLog.e("meixi", "newPath==$newPath")
            val newfile = File(newPath)
            if (oldfile.exists()) {
                if (!newdir.exists()) {
                    newdir.mkdir()
                }
                if (!newfile.exists()) {
                    newfile.createNewFile()
                }
                // openInputStream may return null; the loop below treats a null read as end of
                // data, which leaves the copy empty.
                val inputStream = context.contentResolver.openInputStream(mUri)
                inputStream.use {
                    FileOutputStream(newPath).use { outputStream ->
                        val buffer = ByteArray(1024)
                        MyLog.e("meixi", "newFile.size==${newfile.length()}")
                        var len: Int = 0
                        while (true) {
                            val read = inputStream?.read(buffer)
                            if (read != null) {
                                len = read
                            }
                            if (read == null || read == -1) {
                                break
                            }
                            outputStream.write(buffer, 0, len)
                        }
                        MyLog.e("meixi", "newFile.size==${newfile.length()}")
                        inputStream?.close()
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            MyLog.e("meixi", "e===${e.message}")
            return oldPath
        }
        return newPath
    }

    /**
     * Unlike the other copy helpers, this one writes into the caller's newDirPath. It maps one
     * file-provider URI prefix onto the primary storage root to get a file name and check that the
     * file exists, then reads the bytes through the content URI. Strings without that prefix pass
     * through unchanged as oldPath. It returns oldPath on an exception.
     */
    fun copyFileFromWeChat(context: Context, uriPath: String, newDirPath: String): String {
        var newPath = ""

        val oldPath = uriPath.replace("content://com.tencent.mm.external.fileprovider/external", "/storage/emulated/0")
        MyLog.e("meixi", "oldPath==$oldPath")

        try {
            var oldfile = File(oldPath)
            var mUri = Uri.parse(uriPath)
            MyLog.e("meixi", "mUri==$mUri")
            MyLog.e("meixi", "oldfile.size==${oldfile.length()}")
            val newdir = File(newDirPath)
            newPath = "" + newDirPath + "/" + oldfile.name
            MyLog.e("meixi", "newPath==$newPath")
            val newfile = File(newPath)
            MyLog.e("meixi", "oldfile.exists()==${oldfile.exists()}")
            if (oldfile.exists()) {
                if (!newdir.exists()) {
                    newdir.mkdir()
                }
                if (!newfile.exists()) {
                    newfile.createNewFile()
                }
                // Grants read access on the URI to the package named by getAppProcessName before
                // opening it.
                context.grantUriPermission(
                    APKVersionCodeUtils.getAppProcessName(context),
                    Uri.parse(uriPath),
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                );
                val inputStream = context.contentResolver.openInputStream(mUri)
                val outputStream = FileOutputStream(newPath)
                val buffer = ByteArray(1024)
                MyLog.e("meixi", "newFile.size==${newfile.length()}")
                var len: Int = 0
                while (true) {
                    val read = inputStream?.read(buffer)
                    if (read != null) {
                        len = read
                    }
                    if (read == null || read == -1) {
                        break
                    }
                    outputStream.write(buffer, 0, len)
                }
                MyLog.e("meixi", "newFile.size==${newfile.length()}")
                inputStream?.close()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            MyLog.e("meixi", "e===${e.message}")
            return oldPath
        }
        return newPath
    }


    /**
     * Maps a URI to a file-system path. It returns null for URIs it does not recognise, including
     * document URIs from other providers.
     */
    fun getPath(context: Context, uri: Uri): String? {
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // Document ids here take the form "volume:relative/path", so
                // "primary:Download/a.bin" becomes the external storage root plus
                // "/Download/a.bin"; other volumes give null.
                val split = docId.split(":".toRegex()).toTypedArray()
                val type = split[0]
                return if ("primary".equals(type, ignoreCase = true)) {
                    Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                } else {
                    null
                }
                // DownloadsProvider
            } else if (isDownloadsDocument(uri)) {

                val id = DocumentsContract.getDocumentId(uri)
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    id.toLongOrNull() ?: return null
                )

                return getDataColumn(context, contentUri, null, null)
                // MediaProvider
            } else if (isMediaDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // Media document ids take the form "type:id", such as "image:42", which becomes a
                // query on the images table with _id = 42.
                val split = docId.split(":".toRegex()).toTypedArray()

                val type = split[0]

                var contentUri: Uri? = null
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }

                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])

                return getDataColumn(context, contentUri, selection, selectionArgs)
            }
            // MediaStore (and general)
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {

            // Return the remote address
            return if (isGooglePhotosUri(uri)) uri.lastPathSegment else getDataColumn(
                context,
                uri,
                null,
                null
            )

            // File
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }

        return null
    }

    /**
     * Reads the _data column of the first row that matches the query, and returns null when there
     * is no cursor or no row. The cursor is closed in finally on every path. getColumnIndexOrThrow
     * throws IllegalArgumentException if the provider has no _data column.
     */
    fun getDataColumn(
        context: Context, uri: Uri?, selection: String?,
        selectionArgs: Array<String>?
    ): String? {

        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(column)

        try {
            cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val column_index = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(column_index)
            }
        } finally {
            if (cursor != null)
                cursor.close()
        }
        return null
    }


    /**
     * This and the checks below compare the URI authority exactly, so the match is case-sensitive
     * and a null authority never matches.
     */
    fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }


    fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }


    fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }


    fun isGooglePhotosUri(uri: Uri): Boolean {
        return "com.google.android.apps.photos.content" == uri.authority
    }

}
