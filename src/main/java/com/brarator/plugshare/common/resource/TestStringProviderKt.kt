/*
 * Formats an ID as text; with arguments, 42 and ("a", 1) give "42 [a, 1]".
 */
@file:JvmName("TestStringProviderKt")

package com.brarator.plugshare.common.resource

internal fun Int.mockStringRes() = "$this"

internal fun Int.mockStringRes(vararg args: Any): String {
    val argsString = args.joinToString(prefix = " [", postfix = "]")
    return "$this$argsString"
}
