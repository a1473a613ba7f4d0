/*
 * A fixed-message MessageException; ErrorMapper passes its text straight to the user.
 */
package com.mirovel.android.apara.util

class NoConnectionException : MessageException("Sunucuya ulaşılamadı, internet bağlantınızı kontrol edip, tekrar deneyiniz")
