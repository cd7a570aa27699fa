/*
 * Static, stateless helpers: one finds a user's still-running review at a location, and one writes
 * a Plug Score into a text view with a colored background.
 */
package com.quaderix.plugshare.util;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.data.model.review.Review;

import java.util.Date;
import java.util.Locale;

public class PSHelpers {

    /**
     * Returns the first review by this user whose finished time is after now. It returns null for
     * a null user, a missing review list or no match; the location itself must not be null.
     */
    @Nullable
    public static Review findActiveReviewForUser(@Nullable User user, PSLocation location) {
        if (user != null && location.getReviews() != null) {
            Date now = new Date();
            for (Review review : location.getReviews()) {
                if (review.getUser() != null
                        && review.getUser().getId() == user.getId()
                        && review.getFinished() != null
                        && review.getFinished().after(now)) {
                    return review;
                }
            }
        }
        return null;
    }

    /**
     * Sets the Plug Score text on the given TextView.
     * The backgroundResource is also set based on the score:
     * green, gray
     *
     * @param textView  the view showing the score
     * @param plugscore the score
     */
    public static void setPlugScore(TextView textView, double plugscore) {
        // Scores of 10 or more are truncated, so 10.7 shows "10"; lower scores keep one rounded
        // decimal, so 7.46 shows "7.5".
        if (plugscore >= 10D) {
            textView.setText(String.format(Locale.getDefault(), "%d", (int) plugscore));
            textView.setContentDescription(String.format(Locale.getDefault(), "%d", (int) plugscore));
        }
        else {
            textView.setText(String.format(Locale.getDefault(), "%.1f", plugscore));
            textView.setContentDescription(String.format(Locale.getDefault(), "%.1f", plugscore));
        }

        // The color follows the raw score, not the shown text, so 4.96 displays "5.0" but gets
        // gray.
        if (plugscore >= 5D) {
            textView.setBackgroundResource(R.drawable.bg_plugscore_green);
        }
        else {
            textView.setBackgroundResource(R.drawable.bg_plugscore_gray);
        }
    }
}
