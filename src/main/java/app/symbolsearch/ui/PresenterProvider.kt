/*
 * Supplies a SymbolSearchPresenter, through a builder that is given the view the presenter will
 * drive.
 */
package app.symbolsearch.ui

import com.mirovel.android.apara.config.Converter

interface PresenterProvider {

    fun get(): SymbolSearchPresenter

    interface Builder : Converter<Builder, PresenterProvider> {

        fun withView(view: SymbolSearchView): Builder
    }
}
