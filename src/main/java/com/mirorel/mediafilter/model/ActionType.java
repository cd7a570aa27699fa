/*
 * The two actions a filter can take: block or notify.
 */
package com.mirorel.mediafilter.model;

@SuppressWarnings("unused")
public enum ActionType {
    @SuppressWarnings("unused") BLOCK,
    @SuppressWarnings("unused") NOTIFY
}
