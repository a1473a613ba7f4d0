/*
 * An open ApiException base for errors with fixed messages, which ErrorMapper shows unchanged.
 */
package com.mirovel.android.apara.util

open class MessageException(message: String) : ApiException(message)
