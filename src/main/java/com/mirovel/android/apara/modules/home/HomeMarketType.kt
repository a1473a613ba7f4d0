/*
 * Selects which main-page list HomeMarketPresenter loads: currency or gold.
 */
package com.mirovel.android.apara.modules.home

enum class HomeMarketType {

    CURRENCY,
    GOLD
}
