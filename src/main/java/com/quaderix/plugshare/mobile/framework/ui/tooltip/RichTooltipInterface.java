/*
 * Declares a nested callback interface with a single no-argument click method.
 */
package com.quaderix.plugshare.mobile.framework.ui.tooltip;

public interface RichTooltipInterface {

    interface OnClickListener {

        void onClick();
    }
}
