// Stand-in for com.onetrust.otpublishers.headless.Public.OTCallback (OneTrust consent SDK, not served here).
package com.onetrust.otpublishers.headless.Public;

import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

public interface OTCallback {
    void onSuccess(OTResponse otSuccessResponse);

    void onFailure(OTResponse otErrorResponse);
}
