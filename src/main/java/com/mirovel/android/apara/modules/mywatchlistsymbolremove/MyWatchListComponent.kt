/*
 * Dagger component that hands out the watchlist edit presenter. Its builder takes the app-wide
 * components as a dependency and binds the screen's view instance so it can be injected.
 */
package com.mirovel.android.apara.modules.mywatchlistsymbolremove

import com.mirovel.android.apara.config.AparaComponents
import com.mirovel.android.apara.config.Converter
import dagger.BindsInstance
import dagger.Component

@Component(dependencies =[AparaComponents::class])
interface MyWatchListComponent {

    fun get(): MyWatchListSymbolRemovePresenter

    @Component.Builder
    interface Builder: Converter<Builder, MyWatchListComponent> {
        fun withView(@BindsInstance view: MyWatchListView): Builder
    }

}
