/*
 * The two row kinds, with integer codes: header is 0 and data is 1.
 */
package com.mirovel.android.apara.modules.symbolsearch

enum class RowType(val value: Int) {
    HEADER(0),
    DATA(1)
}
