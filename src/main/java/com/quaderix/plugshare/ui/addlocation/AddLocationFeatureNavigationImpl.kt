/*
 * Turns the add-location feature's navigation requests into AddEditLocationActivity intents.
 * Adding a private or a public location each uses its own factory, and editing passes the existing
 * PSLocation along. Callers receive the Intent and start it themselves.
 */
package com.quaderix.plugshare.ui.addlocation

import android.content.Context
import android.content.Intent
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.mobile.feature.addlocation.AddLocationFeatureNavigation
import com.quaderix.plugshare.mobile.feature.addlocation.ui.AddEditLocationActivity

class AddLocationFeatureNavigationImpl : AddLocationFeatureNavigation {

  override fun getAddPrivateLocationIntent(context: Context): Intent {
    return AddEditLocationActivity.newAddPrivateIntent(context)
  }

  override fun getAddPublicLocationIntent(context: Context): Intent {
    return AddEditLocationActivity.newAddPublicIntent(context)
  }

  override fun getEditLocationIntent(context: Context, location: PSLocation): Intent {
    return AddEditLocationActivity.newEditIntent(
      context = context,
      psLocation = location
    )
  }
}
