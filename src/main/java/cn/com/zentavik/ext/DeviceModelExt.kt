package cn.com.zentavik.ext

import cn.com.zentavik.presenter.ShowThirdDPresenter
import cn.com.zentavik.utils.RxTool

/**
 * Device model helpers: the model key of a device's HardVersion, and what the app derives from
 * a model key (cloud file-type code, local folder, picture size, generation).
 *
 * HardVersion -> model key. The ranges are those of the cloud file-type table in
 * presenter/DeviceVersionCodeLookup (480..499 "3", 500..598 "2",
 * 600..609 "1", 610..698 "4", 700..799 "6", 2020..2023 "5", 2026..2027 "9", 2070..2100 "10",
 * other 2024..7023 "8", above 7023 "7", the rest "0"), read through getUpdateFileType below
 * (z3/z3old 0, z6 1, z5 2, z3h 3, z6h 4, z5s 5, z7/z7h 6, z30 7, k65 8, q50 9, c70 10):
 *   below 300      z3old  (DeviceActivity / LocalDataAdapter / FTP naming treat < 300 as the
 *                          old firmware line; its file type is "0" like z3)
 *   300..479       z3     (DeviceModelListActivity sends "300" for Z3)
 *   480..499       z3h    (Z3H, Z5H and Z8 send "480"; folder /480_quanxiji/, firmware
 *                          /FirmwareZ3_480)
 *   500..598       z5
 *   600..609       z6     (Z6 sends "600")
 *   610..698       z6h    (Z6H sends "610")
 *   700..709       z7     (Z7 sends "700")
 *   710..799       z7h    (Z7H sends "710"; z7 and z7h share file type "6")
 *   2020..2023     z5s    (the "2020" generation: Z2 2020, Z3H2, Z4, Z5, Z200... send "2020")
 *   2026..2027     q50    (Q50 sends "2027")
 *   2070..2100     c70    (C70 sends "2070")
 *   2024..7023     k65    (the rest of that range; Z2_K42, K65 and K300 send "2024")
 *   above 7023     z30    (Z30S sends "7024")
 *   anything else  z3     (599, 699, 800..2019: file type "0", the Z3 folder and size)
 * "z7old" is compared by DeviceActivity but no HardVersion value is tied to it anywhere in the
 * code (every 7xx value has file type "6", which the z7old key does not get), so it is never
 * returned.
 */
fun getDeviceModel(hardVersion: Int): String = when (hardVersion) {
    in Int.MIN_VALUE..299 -> "z3old"
    in 480..499 -> "z3h"
    in 500..598 -> "z5"
    in 600..609 -> "z6"
    in 610..698 -> "z6h"
    in 700..709 -> "z7"
    in 710..799 -> "z7h"
    in 2020..2023 -> "z5s"
    in 2026..2027 -> "q50"
    in 2070..2100 -> "c70"
    in 2024..7023 -> "k65"
    in 7024..Int.MAX_VALUE -> "z30"
    else -> "z3"
}

/** Receiver form of getDeviceModel(hardVersion). */
@JvmName("getDeviceModelReceiver")
fun Int.getDeviceModel(): String = getDeviceModel(this)

/**
 * The "2020" generation (z5s, z30, k65, q50, c70): play modes, Bluetooth, per-file play counts.
 * CreateConfigFileActivity's 2020 list and AngleCalibrationActivity's "hardVersion >= 2020"
 * draw the same line.
 */
fun isNewDevice(model: String?): Boolean = model in listOf("z5s", "z30", "k65", "q50", "c70")

/** Receiver form of isNewDevice(model). */
@JvmName("isNewDeviceReceiver")
fun String.isNewDevice(): Boolean = isNewDevice(this)

/**
 * True when a comma list of HardVersions (several selected devices) holds more than one model,
 * or a value that is not a number.
 */
fun isDiffVersion(hardVersion: String): Boolean {
    val models = hardVersion.split(",").map { it.trim().toIntOrNull()?.let(::getDeviceModel) }
    return models.any { it == null } || models.distinct().size > 1
}

/**
 * Cloud file-type code of a model, sent as isVersion / effectGroupType. Moved here from
 * InternetUpdatePlayFileActivity.getUpdateFileType.
 */
fun getUpdateFileType(model: String): String {
    val fileType = when (model) {
        "z3", "z3old" -> "0"
        "z6" -> "1"
        "z5" -> "2"
        "z3h" -> "3"
        "z6h" -> "4"
        "z5s" -> "5"
        "z7", "z7h" -> "6"
        "z30" -> "7"
        "k65" -> "8"
        "q50" -> "9"
        "c70" -> "10"
        else -> "0"
    }
    return fileType
}

/** Receiver form of getUpdateFileType(model). */
@JvmName("getUpdateFileTypeReceiver")
fun String.getUpdateFileType(): String = getUpdateFileType(this)

/**
 * Cloud file-type code (isVersion) of a HardVersion; a comma list uses its first entry. The same
 * table as presenter/DeviceVersionCodeLookup; "0" when not a number.
 */
fun String.getDeviceVersion(): String {
    val hardVersion = split(",")[0].trim().toIntOrNull() ?: return "0"
    return getUpdateFileType(getDeviceModel(hardVersion))
}

/**
 * Folder (below the app's external files dir) of a model's media and firmware: the table of
 * ShowThirdDPresenter.getFilePathText; utils/FTP.getLocalDir uses the same folders.
 */
fun getFilePathText(model: String?): String = ShowThirdDPresenter().getFilePathText(model)

/** Receiver form of getFilePathText(model). */
@JvmName("getFilePathTextReceiver")
fun String.getFilePathText(): String = getFilePathText(this)

/** Picture side in pixels, as text, for a model: the table of ShowThirdDPresenter.getPicSizeText. */
fun getPicSizeText(model: String?): String = ShowThirdDPresenter().getPicSizeText(model)

/** Receiver form of getPicSizeText(model). */
@JvmName("getPicSizeTextReceiver")
fun String.getPicSizeText(): String = getPicSizeText(this)

/** Absolute local folder of a model: the app's external files dir + getFilePathText(model). */
fun getLocalDir(model: String?): String =
    RxTool.getContext().getExternalFilesDir(null)?.path + getFilePathText(model)

/** Receiver form of getLocalDir(model). */
@JvmName("getLocalDirReceiver")
fun String.getLocalDir(): String = getLocalDir(this)
