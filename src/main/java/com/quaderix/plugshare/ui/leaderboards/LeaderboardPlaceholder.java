/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.quaderix.plugshare.ui.leaderboards;

public final class LeaderboardPlaceholder { }
