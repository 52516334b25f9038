/*
 * Reads the shared version string, ignoring its argument, and writes the matching code into the
 * shared value.
 */
package cn.com.zentavik.presenter

import kotlin.jvm.internal.Ref

internal class DeviceVersionCodeLookup(
    private val value: Ref.ObjectRef<String>,
    private val version: Ref.ObjectRef<String>,
) : Function1<String, Unit> {
    // Maps the numeric version onto its code string
    override fun invoke(it: String) {
        // Non-integer text throws NumberFormatException.
        val intV = version.element.toInt()
        value.element = when {
            intV in 480..499 -> "3"
            intV in 500..598 -> "2"
            intV in 600..609 -> "1"
            intV in 610..698 -> "4"
            intV in 700..799 -> "6"
            intV in 2020..2023 -> "5"
            intV in 2026..2027 -> "9"
            intV in 2070..2100 -> "10"
            // First match wins: 2026 gives "9", 2025 gives "8".
            intV in 2024..7023 -> "8"
            // Gaps like 599 give "0"; negatives or above 7023 give "7".
            intV in 0..7023 -> "0"
            else -> "7"
        }
    }
}
