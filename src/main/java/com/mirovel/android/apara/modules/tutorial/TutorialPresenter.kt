/*
 * Supplies the four tutorial pages and handles skipping. The activity calls loadTutorialElements
 * with a resource-to-string function and receives the list back through
 * TutorialView.showTutorialElements. skip ends the flow through finishWithPrivacyResult.
 */
package com.mirovel.android.apara.modules.tutorial

import com.mirovel.android.apara.R
import app.config.OnboardingConfig
import app.settings.UserPreferences

public class TutorialPresenter(private val userProperty: UserPreferences,
                               private val tutorialViewable: TutorialView)  {

    /**
     * The flag is recorded before the screen closes. Because of the cast, marking is skipped when
     * the preferences object is not an OnboardingConfig.
     */
    fun skip() {
        (userProperty as? OnboardingConfig)?.markTutorialShown()
        tutorialViewable.finishWithPrivacyResult()
    }

    /**
     * Marks the tutorial as shown already at load time, so it counts as seen even if the user
     * leaves without skipping. Arguments follow constructor order: image, content, then title.
     */
    fun loadTutorialElements(stringProvider: (Int) -> String) {

        (userProperty as? OnboardingConfig)?.markTutorialShown()


        val tutorialElements = ArrayList<TutorialElementData>().apply {
            add(TutorialElementData(R.drawable.tutorial_background_1, stringProvider(R.string.onboarding_content_1), stringProvider(R.string.Anasayfa)))
            add(TutorialElementData(R.drawable.tutorial_background_2, stringProvider(R.string.onboarding_content_2), stringProvider(R.string.Menu)))
            add(TutorialElementData(R.drawable.tutorial_background_3, stringProvider(R.string.onboarding_content_3), stringProvider(R.string.Haber_Detay)))
            add(TutorialElementData(R.drawable.tutorial_background_4, stringProvider(R.string.onboarding_content_4), stringProvider(R.string.Sembol_Detay)))
        }

        tutorialViewable.showTutorialElements(tutorialElements)
    }
}
