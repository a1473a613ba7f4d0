/*
 * Subclasses WebChromeClient without overriding anything, so every callback keeps the platform's
 * default behaviour.
 */
package com.mirovel.android.apara.modules.webview

import android.webkit.WebChromeClient

class WebViewChromeClient: WebChromeClient()
