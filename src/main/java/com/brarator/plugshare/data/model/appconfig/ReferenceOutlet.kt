/*
 * Adds an image string to Outlet, for Config.outletsAll entries.
 */
package com.brarator.plugshare.data.model.appconfig

import com.brarator.plugshare.data.model.Outlet

class ReferenceOutlet(val image: String) : Outlet()
