/*
 * Answers every StringProvider call with mockStringRes text built from the id and any arguments,
 * so no Android resources are needed.
 */
package com.quaderix.plugshare.core.app.resource

object TestStringProvider : StringProvider {

	/**
	 * The quantity is ignored, so every plural count gives the same text.
	 */
	override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String {
		return mockStringRes(id, *formatArgs)
	}

	override fun getString(id: Int) = mockStringRes(id)

	override fun getStringArray(id: Int) = arrayOf(mockStringRes(id))

	override fun getString(id: Int, vararg args: Any) = mockStringRes(id, *args)
}
