package com.mirovel.android.apara.util

/**
 * Base for errors whose message ErrorMapper.map shows to the user.
 */
open class ApiException : RuntimeException {

    constructor(message: String) : super(message)
}
