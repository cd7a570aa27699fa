// Stand-in for the Play Store's in-app review service (a host program: on a phone the Play Store answers the review
// library). The library binds to it only after checking the Play Store package's Google signature, which no package
// on this host carries, so its factory is where the host hands over: ReviewManagerFactory.create gives the review
// library's own FakeReviewManager, which answers as the Play Store does (a review info, then a review flow that
// completes). Robolectric applies it to every test (robolectric.properties: shadows).
package com.quaderix.plugshare.stubs.playstore;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ReviewManagerFactory.class)
public final class PlayStoreReviewService {

    @Implementation
    public static ReviewManager create(Context context) {
        Context app = context.getApplicationContext();
        return new FakeReviewManager(app != null ? app : context);
    }
}
