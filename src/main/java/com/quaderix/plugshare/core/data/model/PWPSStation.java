/*
 * Exposes a PWPS version number; Station implements it by returning its own field.
 */
package com.quaderix.plugshare.core.data.model;

public interface PWPSStation {
    int getPwpsVersion();
}
