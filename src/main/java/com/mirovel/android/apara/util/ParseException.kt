/*
 * A fixed-message MessageException whose text ErrorMapper returns without change.
 */
package com.mirovel.android.apara.util

class ParseException : MessageException("Veri işleme sırasında hata oluştu, lütfen tekrar deneyiniz")
