/*
 * Abstract base for place list view models that holds the state a list screen observes. That state
 * is a loading flag that starts true, one-off error and toast events carrying Integer values, the
 * loaded locations and a row count. Subclasses fill the list through loadLocations.
 */
package com.quaderix.plugshare.core.feature.autoui.placelist;

import androidx.lifecycle.MutableLiveData;

import com.quaderix.plugshare.core.app.util.SingleLiveEvent;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoConstants;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseLocationListMapViewModel {
    @NotNull
    private final MutableLiveData<Boolean> dataLoading = new MutableLiveData<>(true);
    @NotNull
    private final SingleLiveEvent<Integer> errorMessage = new SingleLiveEvent<>();
    @NotNull
    private final SingleLiveEvent<Integer> toastMessage = new SingleLiveEvent<>();
    @NotNull
    private final ArrayList<PSLocation> _psLocations = new ArrayList<>();

    /**
     * Defaults to the maximum number of rows for a place list; callers can change it with
     * setCount.
     */
    private int count = AndroidAutoConstants.MAX_ROWS_PLACE_LIST;

    public final int getCount() {
        return this.count;
    }

    @NotNull
    public final MutableLiveData<Boolean> getDataLoading() {
        return dataLoading;
    }

    @NotNull
    public final SingleLiveEvent<Integer> getErrorMessage() {
        return errorMessage;
    }

    /**
     * Returns the same list instance as get_psLocations. Readers see it as a List, while
     * subclasses mutate it as an ArrayList.
     */
    @NotNull
    public final List<PSLocation> getPsLocations() {
        return _psLocations;
    }

    @NotNull
    public final SingleLiveEvent<Integer> getToastMessage() {
        return toastMessage;
    }

    @NotNull
    protected final ArrayList<PSLocation> get_psLocations() {
        return _psLocations;
    }

    public final void setCount(final int count) {
        this.count = count;
    }

    /**
     * Takes a Continuation and returns Object, which is how a Kotlin suspend function looks from
     * Java, so Kotlin subclasses can implement it as one.
     */
    @Nullable
    abstract public Object loadLocations(@NotNull final Continuation<? super Unit> continuation);
}
