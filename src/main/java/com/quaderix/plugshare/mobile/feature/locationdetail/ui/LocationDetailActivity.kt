/*
 * Hosts the location detail navigation graph and inflates it in code, so the intent's location id
 * and optional post-first-load action become the graph's start arguments.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.quaderix.plugshare.mobile.feature.locationdetail.R
import com.quaderix.plugshare.mobile.feature.locationdetail.databinding.ActivityLocationDetailBinding

/**
 * The same keys name both the intent extras and the navigation arguments.
 */
const val KEY_PS_LOCATION_ID = "KEY_PS_LOCATION_ID"
const val KEY_POST_FIRST_LOAD_ACTION = "post_first_load_action"

class LocationDetailActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLocationDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocationDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        val navInflater = navController.navInflater
        val navGraph = navInflater.inflate(R.navigation.nav_graph_location_detail)

        // Bundle.getInt returns 0 for a missing key, so this throws only when the intent has no
        // extras at all.
        val zappyLocationIdArg = intent.extras?.getInt(KEY_PS_LOCATION_ID)
            ?: throw IllegalArgumentException("Missing KEY_PS_LOCATION_ID")

        // This may be null, and it is still passed on under its key.
        val postFirstLoadAction = intent.extras?.getString(KEY_POST_FIRST_LOAD_ACTION)

        navController.setGraph(
            navGraph,
            bundleOf(KEY_PS_LOCATION_ID to zappyLocationIdArg, KEY_POST_FIRST_LOAD_ACTION to postFirstLoadAction),
        )
    }
}
