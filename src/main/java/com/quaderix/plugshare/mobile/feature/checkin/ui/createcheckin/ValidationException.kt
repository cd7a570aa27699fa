/*
 * Exception whose text lives in errorMessage; its inherited message property stays null.
 */
package com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin

data class ValidationException(val errorMessage: String) : Exception()
