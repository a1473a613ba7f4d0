package com.mirovel.android.apara.util

/**
 * Base for errors whose message getErrorMessage shows to the user.
 */
open class ApiException : RuntimeException {

    constructor(message: String) : super(message)
}
