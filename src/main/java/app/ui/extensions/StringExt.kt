/*
 * Text helpers: emptiness checks that know about placeholders, edge trimming, an ASCII slug that
 * handles Turkish letters, and HTML-to-plain-text conversion.
 */
package app.ui.extensions

import android.os.Build
import android.text.Html
import android.text.Spanned

fun CharSequence?.isNotEmptyOrNullText() = !isEmptyOrNullText()
fun CharSequence?.isEmptyOrNullText(): Boolean {
    // After trimming, text equal to one of these markers counts as empty, just like null or blank
    // text.
    val nullCharSequences = listOf("-", "null", "NULL")
    val value = this?.trim()

    return value.isNullOrEmpty() || nullCharSequences.contains(value)
}

fun CharSequence.trimExtra(): CharSequence = trim('\n', '\r', '\t', ' ')

// Lowercases ASCII letters, maps Turkish letters to ASCII and drops every other character
fun String?.toAsciiSlug(): String {
    val input = this ?: return ""
    if (input.isEmpty()) {
        return ""
    }
    val chars = input.toCharArray()
    var deleteCount = 0
    for (i in chars.indices) {
        val c = chars[i]
        val replaceWith: Char = when (c) {
            in '0'..'9', in 'a'..'z', '_' -> continue
            in 'A'..'Z' -> c.lowercaseChar()
            'Ç', 'ç' -> 'c'
            'Ğ', 'ğ' -> 'g'
            'Ö', 'ö' -> 'o'
            'Ş', 'ş' -> 's'
            'İ', 'ı' -> 'i'
            'Ü', 'ü' -> 'u'
            else -> {
                // A space marks a deleted slot, and the count of them sizes the output array;
                // spaces in the input are deleted too. Example: "Çay 1!" becomes "cay1".
                deleteCount++
                ' '
            }
        }
        chars[i] = replaceWith
    }
    val newLength: Int = chars.size - deleteCount
    val filteredChars = CharArray(newLength)
    var i = 0
    var j = 0
    // This copies each unmarked character in order. j never passes newLength, because exactly
    // deleteCount slots hold the marker.
    while (i < chars.size && j < filteredChars.size) {
        if (chars[i] != ' ') {
            filteredChars[j++] = chars[i]
        }
        i++
    }
    return String(filteredChars)
}

fun String.htmlToText(): CharSequence {
    val spanned: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }
    // This trims the newlines and spaces that block tags such as paragraphs leave at the ends of
    // the rendered text.
    return spanned.trimExtra()
}
