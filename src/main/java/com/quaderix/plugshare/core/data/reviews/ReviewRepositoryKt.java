/*
 * Holds one private file-level constant, a cache size of 100.
 */
package com.quaderix.plugshare.core.data.reviews;

public final class ReviewRepositoryKt {

    private final static int CACHE_SIZE_SELF_REACTIONS = 100;

}
