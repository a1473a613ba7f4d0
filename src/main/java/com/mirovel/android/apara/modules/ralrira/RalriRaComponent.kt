/*
 * Builder contract that takes a lifecycle owner, a view and either a Symbol or a symbol code, and
 * is declared as a Converter from Builder to a component whose get() hands out the
 * RalriRaPresenter.
 */
package com.mirovel.android.apara.modules.ralrira

import androidx.lifecycle.LifecycleOwner
import com.mirovel.android.apara.config.Converter
import com.mirovel.android.core.configuration.model.Symbol

interface RalriRaComponent {
        fun get(): RalriRaPresenter

    interface Builder : Converter<Builder, RalriRaComponent> {
        fun setLifecycleOwner(lifecycleOwner: LifecycleOwner): Builder
        fun setView(view: RalriRaView): Builder


        /**
         * Options 1 and 2 are alternatives; the presenter prefers a non-null symbol and uses the
         * code only when the symbol is null.
         */
        fun setSymbol(symbol: Symbol?): Builder // option 1
        fun setSymbolCode(symbolCode: String?): Builder // option 2
    }
}
