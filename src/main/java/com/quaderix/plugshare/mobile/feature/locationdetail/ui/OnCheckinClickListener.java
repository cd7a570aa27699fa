/*
 * Callback that receives an int position when a check-in is clicked.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui;

public interface OnCheckinClickListener {
	void onClick(int position);
}
