/*
 * A Builder takes the schedule view and converts into this component, whose get supplies the
 * presenter.
 */
package com.mirovel.android.apara.modules.networkschedule

import com.mirovel.android.apara.config.Converter

interface NetworkScheduleComponent2 {
    fun get(): NetworkSchedulePresenter

    interface Builder : Converter<Builder, NetworkScheduleComponent2> {
        fun setView(view: NetworkScheduleView): Builder
    }
}
