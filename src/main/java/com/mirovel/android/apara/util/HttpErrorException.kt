/*
 * An ApiException subtype with a fixed message; ErrorMapper shows its constructor text as is.
 */
package com.mirovel.android.apara.util

class HttpErrorException : MessageException("Sunucuya ulaşılamadı, lütfen tekrar deneyiniz")
