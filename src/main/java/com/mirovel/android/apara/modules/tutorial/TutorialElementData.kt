/*
 * Holds one tutorial page: an optional image resource, body text and title. TutorialActivity
 * handles the null cases.
 */
package com.mirovel.android.apara.modules.tutorial

data class TutorialElementData(
    val smallImageResId: Int?,
    val content: String?,
    val title: String?
)
