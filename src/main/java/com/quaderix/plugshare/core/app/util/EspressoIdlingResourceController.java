package com.quaderix.plugshare.core.app.util;

/**
 * Calls should come in pairs, one decrement for every increment.
 */
public interface EspressoIdlingResourceController {

  /**
   * Increment the idle resource count.
   */
  void increment();

  /**
   * Decrement the idle resource count.
   */
  void decrement();

}
