/*
 * Five log severity levels, declared from most verbose to most severe.
 */
package com.mirorel.mediafilter.common.log;

@SuppressWarnings("unused")
public enum LogLevel {
    @SuppressWarnings("unused") VERBOSE,
    @SuppressWarnings("unused") DEBUG,
    @SuppressWarnings("unused") INFO,
    @SuppressWarnings("unused") WARN,
    @SuppressWarnings("unused") ERROR
}
