/*
 * An ApiException subtype with a fixed user-facing message, which ErrorMapper returns unchanged.
 */
package com.mirovel.android.apara.util

class EmptyResponseException : MessageException("İçerik bulunamadı. Lütfen tekrar deneyiniz.")
