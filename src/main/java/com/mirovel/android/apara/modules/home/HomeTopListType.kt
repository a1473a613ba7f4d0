/*
 * Top list kinds, each with a two-digit string code; declaration order sets adapter positions.
 */
package com.mirovel.android.apara.modules.home

enum class HomeTopListType(val code: String) {
    GAINERS("01"),
    LOSERS("02"),
    ACTIVE("03")
}
