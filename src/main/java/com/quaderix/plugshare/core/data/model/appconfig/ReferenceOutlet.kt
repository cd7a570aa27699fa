/*
 * Extends Outlet with an image string; as a plain class it generates no equals or copy.
 */
package com.quaderix.plugshare.core.data.model.appconfig

import com.quaderix.plugshare.core.data.model.Outlet

class ReferenceOutlet(
    val image: String
) : Outlet()
