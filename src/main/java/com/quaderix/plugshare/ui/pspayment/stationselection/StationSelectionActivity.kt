package com.quaderix.plugshare.ui.pspayment.stationselection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.quaderix.plugshare.R
import com.quaderix.plugshare.core.data.model.pwps.JitOutlet
import com.quaderix.plugshare.databinding.ActivityStationSelectionBinding
import com.quaderix.plugshare.ui.pspayment.paymentmethod.PaymentBottomSheet
import com.quaderix.plugshare.ui.pspayment.paymentmethod.PaymentBottomSheetContract
import com.quaderix.plugshare.ui.pspayment.stationselection.instruction.PreChargeInstructionDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Picks an outlet at a location to charge with the app: the station list and a station's prices
 * (nav_graph_station_selection), then pre-charge instructions where the outlet has them and the
 * payment sheet. A started charging session closes the screen.
 */
class StationSelectionActivity :
  AppCompatActivity(),
  PaymentBottomSheetContract.PaymentSheetDelegate,
  PreChargeInstructionDialogFragment.DismissListener {

  companion object {
    const val KEY_LOCATION_ID = "LOCATION_ID"
    const val KEY_PLUGSCORE = "PLUGSCORE"
    const val KEY_STATION_ID = "STATION_ID"
    private const val TAG_PAYMENT_SHEET = "PAYMENT_SHEET"
    private const val TAG_PRE_CHARGE_INSTRUCTIONS = "PRE_CHARGE_INSTRUCTIONS"

    /** onActivityResult hands the Google Pay result with this code to the payment sheet. */
    private const val REQ_CODE_LOAD_PAYMENT_DATA = 590

    @JvmStatic
    fun start(context: Context, locationId: Int, plugscore: Double) {
      start(context, -1, locationId, plugscore)
    }

    /** Opens the list scrolled to the station with stationId. */
    @JvmStatic
    fun start(context: Context, stationId: Int, locationId: Int, plugscore: Double) {
      context.startActivity(
        Intent(context, StationSelectionActivity::class.java)
          .putExtra(KEY_LOCATION_ID, locationId)
          .putExtra(KEY_PLUGSCORE, plugscore)
          .putExtra(KEY_STATION_ID, stationId)
      )
    }
  }

  private lateinit var binding: ActivityStationSelectionBinding
  internal val viewModel: StationSelectionViewModel by viewModel<StationSelectionViewModelImpl>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityStationSelectionBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setSupportActionBar(binding.toolbar)
    supportActionBar?.setTitle(R.string.select_station)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    if (savedInstanceState == null) {
      viewModel.init(
        intent.getIntExtra(KEY_LOCATION_ID, 0),
        intent.getDoubleExtra(KEY_PLUGSCORE, -1.0),
        intent.getIntExtra(KEY_STATION_ID, -1)
      )
    }
    // After recreation the restored sheet and dialog report to this new instance.
    (supportFragmentManager.findFragmentByTag(TAG_PAYMENT_SHEET) as? PaymentBottomSheet)?.setPaymentSheetDelegate(this)
    (supportFragmentManager.findFragmentByTag(TAG_PRE_CHARGE_INSTRUCTIONS) as? PreChargeInstructionDialogFragment)?.dismissListener = this
  }

  override fun onSupportNavigateUp(): Boolean {
    viewModel.logCancelPlugTappedForPwps()
    finish()
    return true
  }

  internal fun showPaymentSheet(jitOutlet: JitOutlet, networkName: String, plugscore: Double) {
    val sheet = PaymentBottomSheet.newInstance(jitOutlet, networkName, plugscore)
    sheet.setPaymentSheetDelegate(this)
    sheet.show(supportFragmentManager, TAG_PAYMENT_SHEET)
  }

  internal fun showPreChargeInstructions(jitOutlet: JitOutlet, networkName: String) {
    val dialog = PreChargeInstructionDialogFragment.newInstance(jitOutlet, networkName)
    dialog.dismissListener = this
    dialog.show(supportFragmentManager, TAG_PRE_CHARGE_INSTRUCTIONS)
  }

  override fun onInstructionConfirmed(jitOutlet: JitOutlet, networkName: String) {
    viewModel.onPreChargeInstructionsConfirm(jitOutlet, networkName)
  }

  override fun displayGooglePaySheet(paymentsClient: PaymentsClient, paymentDataRequest: PaymentDataRequest) {
    AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(paymentDataRequest), this, REQ_CODE_LOAD_PAYMENT_DATA)
  }

  @Deprecated("Google Pay answers through the activity result")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == REQ_CODE_LOAD_PAYMENT_DATA) {
      (supportFragmentManager.findFragmentByTag(TAG_PAYMENT_SHEET) as? PaymentBottomSheet)?.onGooglePayResult(resultCode, data)
    }
  }

  override fun onChargingSessionStarted() {
    finish()
  }
}
