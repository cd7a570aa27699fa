/*
 * Requires implementers to report an int version through getPwpsVersion.
 */
package com.brarator.plugshare.data.model;

public interface PWPSStation {
    int getPwpsVersion();
}
