/*
 * Exposes the current car connection type as LiveData that callers can read once or observe for
 * changes.
 */
package com.quaderix.plugshare.core.feature.autoui.data;

import androidx.lifecycle.LiveData;

import com.quaderix.plugshare.core.feature.autoui.domain.model.CarConnectionType;

import org.jetbrains.annotations.NotNull;

public interface CarConnectionRepository {
    @NotNull
    LiveData<CarConnectionType> getCarConnectionType();
}
