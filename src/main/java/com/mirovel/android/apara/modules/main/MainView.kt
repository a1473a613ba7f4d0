/*
 * Interface for the main screen's navigation: select methods switch tabs, click methods answer
 * side-menu taps, and open methods show pages or currency and gold details.
 */
package com.mirovel.android.apara.modules.main

/**
 * Tab and side-menu actions of the main screen.
 */
interface MainView {
    fun selectMainPage()
    fun selectWatchListTab()
    fun selectMarketsTab()
    fun openLiveBroadcast()
    fun clickMainPageMenu()
    fun clickWatchListMenu()
    fun clickMarketsMenu()
    fun clickLiveBroadcastMenu()
    fun openAboutUs()
    fun openDolarDetail()
    fun openEuroDetail()
    fun openGramGoldDetail()
}
