/*
 * Defines a callback that receives the clicked CheckinListItemVmo item, the ReviewReactionType
 * chosen and an isLogin flag, and returns a boolean.
 */
package com.quaderix.plugshare.mobile.framework.ui.widgets;

import com.quaderix.plugshare.core.data.model.review.ReviewReactionType;
import com.quaderix.plugshare.mobile.framework.ui.model.CheckinListItemVmo;

import org.jetbrains.annotations.NotNull;

public interface OnReactionClickListener {
    /**
     * Indicates that a reaction was clicked.
     */
    boolean onReactionClicked(
            @NotNull CheckinListItemVmo item,
            @NotNull ReviewReactionType type,
            boolean isLogin);
}
