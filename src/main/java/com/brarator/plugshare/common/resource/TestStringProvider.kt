/*
 * Answers string lookups without resources by returning the ID as text, with any arguments
 * appended.
 */
package com.brarator.plugshare.common.resource

object TestStringProvider : StringProvider {

    override fun getString(resId: Int): String = resId.mockStringRes()

    override fun getString(resId: Int, vararg args: Any): String = resId.mockStringRes(*args)
}
