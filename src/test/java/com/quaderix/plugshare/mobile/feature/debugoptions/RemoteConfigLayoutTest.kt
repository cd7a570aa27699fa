package com.quaderix.plugshare.mobile.feature.debugoptions

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.mobile.feature.debugoptions.databinding.ActivityDebugOptionsRemoteConfigBinding
import com.quaderix.plugshare.mobile.framework.ui.R as UiR
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The first commit's ViewBinding class binds the layout in res/ under the ids its R.java pins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigLayoutTest {

    @Test
    fun bindingInflatesTheLayoutWithThePinnedIds() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), UiR.style.Theme_PlugShare)
        val binding = ActivityDebugOptionsRemoteConfigBinding.inflate(LayoutInflater.from(context))

        assertEquals(0x7f0b08cf, R.id.toolbar)
        assertEquals(R.id.toolbar, binding.toolbar.id)
        assertEquals(R.id.fetch_button, binding.fetchButton.id)
        assertEquals(binding.toolbar, binding.root.findViewById(R.id.toolbar))
    }
}
