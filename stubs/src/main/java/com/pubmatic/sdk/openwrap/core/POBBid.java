// Stand-in for com.pubmatic.sdk.openwrap.core.POBBid (PubMatic OpenWrap SDK, not served here). No bidder
// is reachable here, so no bid is ever made; the type is passed as null.
package com.pubmatic.sdk.openwrap.core;

public class POBBid {
}
