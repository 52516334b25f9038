/*
 * When invoked, stores the code "0" into the shared string reference.
 */
package cn.com.zentavik.presenter

import kotlin.jvm.internal.Ref

internal class DefaultDeviceVersionCode(private val value: Ref.ObjectRef<String>) : Function0<Unit> {
    override fun invoke() {
        value.element = "0"
    }
}
