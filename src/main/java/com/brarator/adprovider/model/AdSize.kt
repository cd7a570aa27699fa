package com.brarator.adprovider.model

/**
 * Ad sizes the app asks for, in dp (the callers compare the screen width in dp with [width]).
 */
enum class AdSize(val width: Int, val height: Int) {
    BANNER(320, 50),
    LARGE_BANNER(320, 100),
    MEDIUM_RECTANGLE(300, 250),
    FULL_BANNER(468, 60),
    LEADERBOARD(728, 90)
}
