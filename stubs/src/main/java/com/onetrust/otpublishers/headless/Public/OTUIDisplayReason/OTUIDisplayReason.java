// Stand-in for com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason (OneTrust consent
// SDK, not served here): why a consent view was shown. This stand-in never shows one, so none is ever made.
package com.onetrust.otpublishers.headless.Public.OTUIDisplayReason;

public class OTUIDisplayReason {
}
