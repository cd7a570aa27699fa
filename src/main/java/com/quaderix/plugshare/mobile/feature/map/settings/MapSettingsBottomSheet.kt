/*
 * Hosts the map settings in a bottom sheet dialog: a map type toggle, a traffic switch, a color
 * blind switch, a share feedback button and a legend. Widget input goes straight to the view
 * model. The view model's state is collected only while the view is started. Each emission is
 * bound to the widgets, and its Dismiss and ShowShareFeedback events are acted on. The last bound
 * state is kept so that the same state instance is not bound twice.
 */
package com.quaderix.plugshare.mobile.feature.map.settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaderix.plugshare.core.app.util.autoCleared
import com.quaderix.plugshare.map.R
import com.quaderix.plugshare.map.databinding.BottomSheetMapSettingsBinding
import com.quaderix.plugshare.mobile.domain.common.model.MapType
import com.quaderix.plugshare.mobile.framework.ui.web.WebPageActivity
import kotlin.math.min
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MapSettingsBottomSheet : BottomSheetDialogFragment() {

  /**
   * The MainState last bound by updateView. It is compared by reference there and reset in
   * onDestroy.
   */
  private var currentMainState: MainState? = null
  private var binding: BottomSheetMapSettingsBinding by autoCleared()
  private val viewModel: MapSettingsViewModel by viewModel<MapSettingsViewModelImpl>()

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    binding = BottomSheetMapSettingsBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroy() {
    super.onDestroy()
    currentMainState = null
  }

  /**
   * This runs for every kind of dismissal, such as back, swipe or dismiss(), so the view model
   * hears of each one and not only the close menu item.
   */
  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    viewModel.onDismiss()
  }

  override fun onStart() {
    super.onStart()
    val bottomSheetDialog = dialog as? BottomSheetDialog
    bottomSheetDialog?.let {
      // The measuring is posted so that it runs after layout, when measuredHeight holds the
      // sheet's real height.
      view?.let { sheetView ->
        sheetView.post {
          // Peek height is capped at 80% of the screen height
          val percentage = 80.0 / 100.0
          // For example, on a 2000 px tall screen the cap is 1600, so a sheet measured at 1200
          // peeks at 1200, while one measured at 1900 peeks at 1600.
          val maxHeight =
              min(
                  (sheetView.resources.displayMetrics.heightPixels * percentage).toInt(),
                  sheetView.measuredHeight
              )

          val bottomSheetBehavior = bottomSheetDialog.behavior
          bottomSheetBehavior.peekHeight = maxHeight
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    viewLifecycleOwner.lifecycleScope.launch {
      // Collection stops below STARTED and starts again on each onStart, binding whatever state
      // the flow then delivers.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.viewState.collect { viewState ->
          updateView(viewState.mainState)
          viewState.events.handle {
            when (it) {
              is Event.Dismiss -> dismiss()
              is Event.ShowShareFeedback -> handleShowShareFeedback(it)
            }
          }
        }
      }
    }

    // Collection waits for STARTED, so these listeners are already attached when updateView first
    // runs. Its programmatic check and isChecked calls therefore also reach them.
    initUi()
  }

  private fun initUi() = with(binding) {
    topAppBar.setOnMenuItemClickListener {
      when (it.itemId) {
        R.id.close -> {
          viewModel.close()
          true
        }
        else -> false
      }
    }
    mapTypeToggleGroup.addOnButtonCheckedListener { toggleButton, checkedId, isChecked ->
      if (isChecked) {
        when (checkedId) {
          R.id.map_type_normal -> viewModel.mapTypeChanged(MapType.NORMAL)
          R.id.map_type_terrain -> viewModel.mapTypeChanged(MapType.TERRAIN)
          R.id.map_type_satellite -> viewModel.mapTypeChanged(MapType.SATELLITE)
        }
      }
    }
    showTrafficSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
      viewModel.showTrafficChanged(isChecked)
    }
    colorBlindSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
      viewModel.colorBlindModeChanged(isChecked)
    }
    mapSettingsShareFeedbackButton.setOnClickListener {
      viewModel.shareFeedback()
    }

    // Color blind mode is hidden; the old legend is shown instead
    mapLegendContainer.visibility = View.GONE
    mapLegendOldContainer.visibility = View.VISIBLE
    colorBlindSwitch.visibility = View.GONE
  }

  /**
   * The start drawable of the available and busy rows switches to its alt variant in color blind
   * mode. Passing 0 leaves the other three sides empty.
   */
  private fun updateMapLegend(colorBlindMode: Boolean) = binding.run {
    mapLegendAvailableTextview.setCompoundDrawablesRelativeWithIntrinsicBounds(
        if (colorBlindMode) R.drawable.map_legend_status_avail_alt else R.drawable.map_legend_status_avail,
        0,
        0,
        0
    )
    mapLegendBusyTextview.setCompoundDrawablesRelativeWithIntrinsicBounds(
        if (colorBlindMode) R.drawable.map_legend_status_busy_alt else R.drawable.map_legend_status_busy,
        0,
        0,
        0
    )
  }

  private fun updateView(mainState: MainState) = with(binding) {
    // The check is by identity, so a new state object is always rebound, even if its values equal
    // the previous ones.
    if (mainState !== currentMainState) {
      mapTypeToggleGroup.check(mainState.checkedMapType)
      showTrafficSwitch.isChecked = mainState.showTraffic
      mapSettingsShareFeedbackButton.isVisible = mainState.isMapSettingsFeedbackEnabled
      colorBlindSwitch.isChecked = mainState.isColorBlindMode

      updateMapLegend(mainState.isColorBlindMode)
      currentMainState = mainState
    }
  }

  /**
   * Opens the event's URL in WebPageActivity, titled with the share feedback string.
   */
  private fun handleShowShareFeedback(showShareFeedback: Event.ShowShareFeedback) {
    val intent =
        WebPageActivity.newIntent(
            requireContext(),
            getString(R.string.share_feedback),
            showShareFeedback.url,
            false
        )
    startActivity(intent)
  }
}
