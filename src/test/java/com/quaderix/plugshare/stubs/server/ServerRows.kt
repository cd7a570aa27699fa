package com.quaderix.plugshare.stubs.server

import com.google.gson.JsonObject

/** What the server has stored in a table so far (for tests outside this package). */
fun ApiServer.rows(table: String): List<JsonObject> = synchronized(store()) { store().table(table).values.toList() }
