package com.quaderix.plugshare.core.app.extensions

// Helper function for retrieving a class name to be used in logging. Anonymous classes use the
// qualified name - other classes use the simple name.
fun Any.getTAG() = if (this.javaClass.isAnonymousClass) this.javaClass.name else this.javaClass.simpleName

// The same name, read as a property by Kotlin callers.
val Any.TAG: String
    @JvmName("getTAGProperty") get() = getTAG()
