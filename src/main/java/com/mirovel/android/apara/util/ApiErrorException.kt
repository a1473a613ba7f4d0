package com.mirovel.android.apara.util

/**
 * Carries the caller's message, which ErrorMapper.map passes through.
 */
class ApiErrorException : MessageException {
    constructor(message: String) : super(message)
}
