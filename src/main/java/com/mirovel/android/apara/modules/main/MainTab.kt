/*
 * Lists the four main screen tabs, with positions 0 to 3.
 */
package com.mirovel.android.apara.modules.main

enum class MainTab(position: Int) {
    MAIN_PAGE(0), MY_WATCH_LIST(1), MARKETS(2), LIVE_BROADCAST(3)
}
