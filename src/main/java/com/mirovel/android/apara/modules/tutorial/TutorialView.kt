/*
 * Callbacks the presenter uses to drive the tutorial screen, implemented by TutorialActivity.
 */
package com.mirovel.android.apara.modules.tutorial

public interface TutorialView {
    fun showTutorialElements(tutorialElementList: List<TutorialElementData>)

    fun finishWithPrivacyResult()
}
