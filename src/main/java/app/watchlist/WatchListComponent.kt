/*
 * Supplies the watch-list presenter through get. Its builder collects the lifecycle owner, the
 * view and the limited flag, and each setter returns the builder so calls can be chained.
 */
package app.watchlist

import androidx.lifecycle.LifecycleOwner
import com.mirovel.android.apara.config.Converter

interface WatchListComponent {

    fun get(): WatchListPresenter

    interface WatchListComponentBuilder : Converter<WatchListComponentBuilder, WatchListComponent> {

        fun setLifecycleOwner(lifecycleOwner: LifecycleOwner): WatchListComponentBuilder

        fun setViewable(viewable: WatchListView): WatchListComponentBuilder

        fun setLimited(limited: Boolean): WatchListComponentBuilder
    }

}
