package com.quaderix.plugshare.mobile.feature.search.ui.search

import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.brarator.adprovider.AdProvider
import com.quaderix.plugshare.common.android.getParcelableCompat
import com.quaderix.plugshare.mobile.feature.locationdetail.LocationDetailFeatureNavigation
import com.quaderix.plugshare.mobile.feature.search.R
import com.quaderix.plugshare.mobile.feature.search.SearchFeatureNavigation
import com.quaderix.plugshare.mobile.feature.search.databinding.ActivitySearchBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Search for a place or a PlugShare location. Typed text goes to [SearchViewModelImpl]; a chosen
 * result goes back to the caller under EXTRA_SEARCH_RESULT_LOCATION_DATA, or opens the location.
 */
class SearchActivity : AppCompatActivity() {

    private val viewModel: SearchViewModel by viewModel<SearchViewModelImpl>()
    private val adProvider: AdProvider by inject()
    private val locationDetailFeatureNavigation: LocationDetailFeatureNavigation by inject()

    private lateinit var binding: ActivitySearchBinding
    private lateinit var adapter: SearchResultListAdapter
    private var searchView: SearchView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        adapter = SearchResultListAdapter(
            context = this,
            adProvider = adProvider,
            onAdLoadFailed = { viewModel.adLoadFailed() },
            onAdCloseClick = { viewModel.closeAd() },
            onSearchResultClick = { viewModel.onSearchResultClick(it) },
        )
        binding.searchResultsRecyclerview.layoutManager = LinearLayoutManager(this)
        binding.searchResultsRecyclerview.adapter = adapter
        binding.currentLocation.setOnClickListener { viewModel.onCurrentLocationClicked() }
        binding.retryImage.setOnClickListener { viewModel.retrySearch() }

        val startingParameters = intent.extras?.getParcelableCompat(
            KEY_STARTING_PARAMETERS, SearchStartingParameters::class.java
        ) ?: SearchStartingParameters.Default(null, false)
        viewModel.initialize(startingParameters, searchQueryOf(intent))

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { viewState ->
                    updateView(viewState.mainState)
                    viewState.events.handle { event -> handleEvent(event) }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        searchQueryOf(intent)?.let { query ->
            searchView?.setQuery(query, false)
            viewModel.search(query)
        }
    }

    private fun searchQueryOf(intent: Intent): String? =
        if (Intent.ACTION_SEARCH == intent.action) intent.getStringExtra(SearchManager.QUERY) else null

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        viewModel.onPause()
        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        val item = menu.findItem(R.id.search)
        val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
        val searchView = item.actionView as SearchView
        this.searchView = searchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.imeOptions = EditorInfo.IME_ACTION_SEARCH
        searchView.setQuery(viewModel.viewState.value.mainState.query, false)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // false keeps the SearchView's own submit, which comes back through onNewIntent.
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                viewModel.search(newText)
                return true
            }
        })
        item.expandActionView()
        item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                viewModel.cancelSearch()
                return false
            }
        })
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        viewModel.cancelSearch()
        return true
    }

    private fun updateView(mainState: MainState) {
        binding.progressBarContainer.isVisible = mainState.isBusy || mainState.isSearching
        binding.currentLocation.isVisible = mainState.isShowCurrentLocation
        adapter.colorBlindModeEnabled = mainState.colorBlindModeEnabled
        when (val results = mainState.searchResults) {
            is SearchResultsState.Normal -> {
                binding.emptyResultsView.isVisible = false
                binding.searchResultsRecyclerview.isVisible = true
                adapter.setSearchResultsState(results) {}
            }
            SearchResultsState.Empty -> {
                binding.searchResultsRecyclerview.isVisible = false
                binding.emptyResultsView.isVisible = true
                binding.retryImage.isVisible = false
                binding.emptyResultsTextview.setText(R.string.search_results_empty)
            }
            SearchResultsState.Error -> {
                binding.searchResultsRecyclerview.isVisible = false
                binding.emptyResultsView.isVisible = true
                binding.retryImage.isVisible = true
                binding.emptyResultsTextview.setText(R.string.search_results_empty)
            }
        }
    }

    private fun handleEvent(event: Event) {
        when (event) {
            is Event.ShowToastEvent -> Toast.makeText(this, event.resId, event.duration).show()
            is Event.ReturnSelectedResult -> {
                setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra(SearchFeatureNavigation.EXTRA_SEARCH_RESULT_LOCATION_DATA, event.searchResult)
                )
                finish()
            }
            is Event.Close -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            is Event.OpenLocationDetails -> {
                locationDetailFeatureNavigation.startLocationDetails(this, event.locationId)
                finish()
            }
        }
    }

    companion object {
        /** Extra SearchFeatureNavigationImpl puts the starting parameters under. */
        private const val KEY_STARTING_PARAMETERS = "STARTING_PARAMETERS"
    }
}
