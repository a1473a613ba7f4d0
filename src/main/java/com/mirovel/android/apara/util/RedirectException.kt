/*
 * A fixed-message MessageException; ErrorMapper returns this constant text to the user.
 */
package com.mirovel.android.apara.util

class RedirectException : MessageException("Oturumunuz güvenlik gereği kapatılmıştır. Lütfen tekrar giriş yapınız.")
