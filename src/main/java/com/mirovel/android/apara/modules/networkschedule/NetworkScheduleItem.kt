/*
 * One broadcast entry with its time span; isCurrent is mutable so the presenter can flag the
 * airing entry.
 */
package com.mirovel.android.apara.modules.networkschedule

import app.date.DateTime

data class NetworkScheduleItem(
        val title: String,
        val startTime: DateTime,
        val endTime: DateTime,
        val primaryImage: String,
        var isCurrent: Boolean
)
