package com.quaderix.plugshare.core.data.api

import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import retrofit2.Response

/**
 * The wrappers every repository puts around its service calls: a body on success, the server's
 * error text as the ApiException message otherwise.
 */
class ApiSupportTest {

    @Test
    fun executeApiCallGivesTheBodyOrThrowsWithTheErrorBody() = runBlocking {
        assertEquals("ok", executeApiCall { Response.success("ok") })

        val error = assertThrows(ApiException::class.java) {
            runBlocking {
                executeApiCall<String> { Response.error(422, "{\"error\":\"bad\"}".toResponseBody()) }
            }
        }
        assertEquals("{\"error\":\"bad\"}", error.message)

        // A 2xx without a body is a failure too.
        assertThrows(ApiException::class.java) {
            runBlocking { executeApiCall<String> { Response.success(null) } }
        }
        Unit
    }

    @Test
    fun executeApiCallNoContentOnlyChecksTheStatus() = runBlocking {
        executeApiCallNoContent { Response.success<Unit>(204, null) }
        assertThrows(ApiException::class.java) {
            runBlocking { executeApiCallNoContent<Unit> { Response.error(500, "".toResponseBody()) } }
        }
        Unit
    }
}
