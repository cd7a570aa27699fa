/*
 * Exposes Android's clock that reports time from the network time source.
 */
package clock;

import android.os.SystemClock;

import java.time.Clock;

public final class NetworkClockProvider {
   public static Clock getNetworkClock() {
      // Reading this clock throws DateTimeException when network time is unavailable.
      return SystemClock.currentNetworkTimeClock();
   }
}
