/*
 * A fixed-message MessageException; ErrorMapper shows its constant text unchanged.
 */
package com.mirovel.android.apara.util

class UnauthorizedException : MessageException("Yetkisiz kullanım. Lütfen tekrar deneyiniz.")
