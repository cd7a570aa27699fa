/*
 * Instruction-step state: Loading, or Loaded with a message and button text.
 */
package com.quaderix.plugshare.ui.pspayment.stationselection.instruction

internal sealed class MainState {
  data class Loaded(val message: String, val buttonText: String) : MainState()
  object Loading : MainState()
}
