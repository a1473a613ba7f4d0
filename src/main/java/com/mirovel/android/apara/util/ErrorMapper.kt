/*
 * Turns any throwable into user-facing text: an ApiException with a non-empty message yields that
 * message, and everything else, including null, yields one fixed generic text.
 */
package com.mirovel.android.apara.util

import app.ui.extensions.isEmptyOrNullText

object ErrorMapper {
    fun map(throwable: Throwable?): String {
        if (throwable is ApiException && !throwable.message.isEmptyOrNullText()) {
            return throwable.message!!
        }

        return "Bir hata oluştu, lütfen tekrar deneyiniz"
    }
}
