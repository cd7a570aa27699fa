/*
 * Turns a resource id, plus optional arguments, into readable comparable text.
 */
@file:JvmName("TestStringProviderKt")

package com.quaderix.plugshare.core.app.resource

fun mockStringRes(id: Int) = id.toString()

/**
 * Example: (42, "a", 1) gives "42 [a, 1]". A spread empty array gives "42 []".
 */
fun mockStringRes(id: Int, vararg args: Any?) =
	"${id}${args.joinToString(prefix = " [", postfix = "]", separator = ", ")}"
