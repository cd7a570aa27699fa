/*
 * Builds a styled Spannable from an optional problem string and an optional comment, so that only
 * the problem part is shown in bold.
 */
package com.quaderix.plugshare.mobile.framework.ui.usecase;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class CombineProblemAndCommentUseCase {

    public static final int $stable = 0;

    @NotNull
    public final Spannable invoke(@Nullable String problem, @Nullable String comment) {
        // Bold problem text followed by the comment, or the comment alone when there is no problem
        SpannableStringBuilder simpleText = new SpannableStringBuilder();
        // A problem made only of whitespace counts as absent, so only the comment is used. If both
        // arguments are null, the result is an empty builder.
        if (problem == null || StringsKt.isBlank(problem)) {
            if (comment != null) {
                simpleText.append(comment);
            }
            return simpleText;
        } else {
            simpleText.append(problem);
            if (comment != null) {
                // The separator is added only with a comment, so a problem with a null comment
                // yields just the bold problem text.
                simpleText.append(" - " + comment);
            }
            // The span covers indices 0 up to problem.length(). With problem "Broken" and comment
            // "slow", the text "Broken - slow" has only its first six characters bold.
            simpleText.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    0,
                    problem.length(),
                    0);
            return simpleText;
        }
    }
}
