// Stand-in for com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason (OneTrust consent
// SDK, not served here): why a consent view was shown. The stand-in's views carry no further reason.
package com.onetrust.otpublishers.headless.Public.OTUIDisplayReason;

public class OTUIDisplayReason {
}
