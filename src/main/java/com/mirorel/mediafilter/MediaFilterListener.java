/*
 * Callback that receives the violation details when an ad is filtered.
 */
package com.mirorel.mediafilter;

import com.mirorel.mediafilter.model.ViolationDetails;

public interface MediaFilterListener {
    void onAdFiltered(ViolationDetails violationDetails);
}
