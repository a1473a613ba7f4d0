/*
 * Shows the splash screen and turns the presenter's results into modal dialogs or navigation.
 * onCreate sets up the window and layout, then starts the presenter. Dialog buttons either call
 * back into the presenter (retryInitialization, retryUpdate, continueWithoutUpdate) or end the
 * process through exitApp. The splash stays until the presenter routes on to the tutorial or the
 * main screen, and both routes finish this activity.
 */
package com.mirovel.android.apara.modules.splash

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.ui.extensions.showAlertDialog
import app.ui.extensions.startMainActivity
import app.ui.extensions.startWebActivity
import com.mirovel.android.apara.config.AparaComponentHolder
import com.mirovel.android.apara.modules.tutorial.TutorialActivity
import com.mirovel.android.apara.R

class SplashActivity : AppCompatActivity(), SplashView {

    /**
     * Built on first access, which happens at start() in onCreate, so the view it receives is this
     * activity after it has been created.
     */
    private val presenter: SplashPresenter by lazy {
        SplashComponentImpl.builder()
            .setView(this)
            .appComponent(AparaComponentHolder.components)
            .build()
            .get()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Draw behind a transparent status bar
        if (Build.VERSION.SDK_INT >= 21) {
            val window = window
            // statusBarColor only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and
            // FLAG_TRANSLUCENT_STATUS is cleared, so these flags come before the color.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            // Before API 21 there is no statusBarColor, so a translucent status bar is used
            // instead.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }


        setContentView(R.layout.activity_splash)

        presenter.start()
    }

    /**
     * Optional update: the link button opens redirectUrl and exits. The continue button retries
     * the update when shouldContinue is true and otherwise skips it. Both presenter callers pass
     * false, so continuing always skips the update.
     */
    override fun showUpdateDialog(
        message: String, redirectUrl: String, linkButtonLabel: String,
        continueButtonLabel: String, shouldContinue: Boolean
    ) {
        showAlertDialog(this) {
            setMessage(message)
            setPositiveText(linkButtonLabel)
            setNegativeText(continueButtonLabel)
            setOnPositiveClick {
                startWebActivity(this@SplashActivity, redirectUrl)
                exitApp()
            }
            setOnNegativeClick {
                if (shouldContinue) {
                    presenter.retryUpdate()
                } else {
                    presenter.continueWithoutUpdate()
                }
            }
            setCancelable(false)
        }
    }

    /**
     * Mandatory update: the link, kill and cancel actions all end the process, so the app cannot
     * get past this dialog.
     */
    override fun showForceUpdateDialog(
        message: String,
        redirectUrl: String,
        linkButtonLabel: String,
        killButtonLabel: String
    ) {
        showAlertDialog(this) {
            setMessage(message)
            setPositiveText(linkButtonLabel)
            setNegativeText(killButtonLabel)
            setOnPositiveClick {
                startWebActivity(this@SplashActivity, redirectUrl)
                exitApp()
            }
            setOnNegativeClick {
                exitApp()
            }
            setOnCancel {
                exitApp()
            }
            setCancelable(false)
        }

    }

    override fun showErrorDialog(message: String, buttonLabel: String) {
        showAlertDialog(this) {
            setMessage(message)
            setPositiveText(buttonLabel)
            // The dismiss listener exits the app, and nothing leads back into the presenter.
            setOnDismiss { exitApp() }
        }
    }

    override fun showAlertDialog(message: String, buttonLabel: String) {
        showAlertDialog(this) {
            setMessage(message)
            setPositiveText(buttonLabel)
            // Dismissing this non-fatal message skips the update step and lets initialization go
            // on.
            setOnDismiss { presenter.continueWithoutUpdate() }
        }
    }

    override fun showRetryDialog(message: String) {
        showAlertDialog(this) {
            setMessage(message)
            setPositiveText("Tekrar Dene")
            setNegativeText("Kapat")
            // Retry reruns the whole initialization, unlike showConnectionError, whose retry only
            // repeats the update step.
            setOnPositiveClick { presenter.retryInitialization() }
            setOnNegativeClick { exitApp() }
            setCancelable(false)
        }
    }

    override fun showConnectionError(message: String) {
        showAlertDialog(this) {
            setMessage(message)
            setPositiveText("Tekrar Dene")
            setNegativeText("Kapat")
            setOnPositiveClick { presenter.retryUpdate() }
            setOnNegativeClick { exitApp() }
            setCancelable(false)
        }
    }

    override fun openTutorial(privacyItemIndex: Int, shouldShowPrivacyDialog: Boolean) {
        val i = Intent(this, TutorialActivity::class.java)
        val bundle = Bundle()
        // The extras carry the privacy index and the dialog flag to the tutorial under these
        // literal keys.
        bundle.putInt("EXTRAS_PRIVACY_ITEM_INDEX", privacyItemIndex)
        bundle.putBoolean("EXTRAS_SHOULD_SHOW_PRIVACY_DIALOG", shouldShowPrivacyDialog)

        i.putExtras(bundle)
        startActivity(i)
        // finish takes the splash off the back stack, so Back does not return to it.
        finish()
    }

    override fun showPrivacyPolicy(privacyItemIndex: Int, shouldShowPrivacyDialog: Boolean) {
        startMainActivity(this, privacyItemIndex, shouldShowPrivacyDialog)
        finish()
    }

    override fun exitApp() {
        // finishAffinity closes this task's activities first, and killProcess then ends the
        // process.
        finishAffinity()
        Process.killProcess(Process.myPid())
    }

}
