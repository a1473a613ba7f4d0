package com.mirovel.android.apara.util

import app.lib.kit.ui.extensions.isEmptyOrNullText

fun getErrorMessage(e: Throwable?): String {
    // Only ApiException messages reach the user. Null, other throwables and blank messages fall
    // through.
    if (e is ApiException && !e.message.isEmptyOrNullText()) {
        return e.message!!
    }

    // Generic Turkish fallback message.
    return "Bir hata oluştu, lütfen tekrar deneyiniz"
}
