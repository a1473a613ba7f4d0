/*
 * Base activity that adds shared UI plumbing: Rx-based activity results, back-press interception,
 * progress and alert dialogs, keyboard dismissal through a hidden focus view, and app
 * foreground/background detection. startForResult registers one emitter per request code, and
 * onActivityResult later completes it. onResume fills a static set of resumed instance ids and
 * onPause empties it. A delayed check in onPause uses that set to decide the app left the screen,
 * and the shared appForeground flag then fires onApplicationForeground on the next resume. Each
 * setContentView variant appends the focus view to the content frame.
 */
package app.base.ui

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.ContentFrameLayout
import androidx.core.app.ShareCompat
import app.core.module.logging.Logger
import app.ui.extensions.mainThread
import app.ui.extensions.showAlertDialog
import com.mirovel.android.apara.uikit.alarm.AlarmStatus
import com.mirovel.android.apara.util.ErrorMapper
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean

open class BaseActivity : AppCompatActivity() {

    /**
     * Pending result emitters keyed by request code; startForResult fills them and
     * onActivityResult reads them.
     */
    private val activityResultCallbacks = linkedMapOf<Int, SingleEmitter<Intent>>()

    private val progressDialog: ProgressDialog by lazy { ProgressDialog(this) }

    private val backPressHandlers: MutableSet<BackPressHandler> = linkedSetOf()

    /**
     * Class name plus identity hash, so instances of one class are told apart in the shared
     * resumed set.
     */
    private val id: String
        get() = "${javaClass.simpleName}${hashCode()}"

    private var hasResumed = false

    // Invisible 1x1 view that can take focus so other inputs lose it
    private val viewFakeFocus by lazy {
        View(this).apply {
            isFocusable = true
            isClickable = true
            isFocusableInTouchMode = true
            layoutParams = ViewGroup.LayoutParams(1, 1)
        }
    }

    private fun attachFocusView() {
        findViewById<ContentFrameLayout>(android.R.id.content)
            .addView(viewFakeFocus)
        // Focus is requested 100 ms after attaching, through a Handler on the current thread's
        // looper.
        Handler().postDelayed({ viewFakeFocus.requestFocus() }, 100)
    }

    companion object {
        private val resumedActivities: HashSet<String> = hashSetOf()
        val appForeground: AtomicBoolean = AtomicBoolean(false)
    }

    fun shareLink(title: String, url: String) {
        var uri = url
        if (!uri.startsWith("http")) {
            uri = "https://www.site.example$uri"
        }
        ShareCompat.IntentBuilder.from(this)
                .apply {
                    setType("text/plain")
                    setChooserTitle("Paylaş")
                    setText("$title $uri")
                    startChooser()
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked: any non-null data succeeds, null data fails the Single, and
        // codes with no registered emitter are ignored.
        activityResultCallbacks[requestCode]?.apply {
            if (data != null) onSuccess(data) else onError(IllegalStateException())
        }
    }

    override fun onBackPressed() {
        var handled = false
        for (handler in backPressHandlers) {
            // Short-circuit: once a handler returns true, later handlers are not asked and the
            // default back action is skipped.
            handled = handled || handler.canExit()
        }
        if (!handled) {
            super.onBackPressed()
        }
    }

    fun startForResult(intent: Intent): Single<Intent> {
        val random = Random()
        // Codes fall in 0..9998 and are redrawn until unused in the map.
        var requestCode = random.nextInt(9999)
        while (activityResultCallbacks.containsKey(requestCode)) {
            requestCode = random.nextInt(9999)
        }

        // Subscribing stores the emitter under the code and launches the activity; the Single
        // completes from onActivityResult.
        return Single.create<Intent> {
            activityResultCallbacks[requestCode] = it
        }.doOnSubscribe {
            startActivityForResult(intent, requestCode)
        }
                .mainThread()
    }

    override fun onPause() {
        super.onPause()
        Logger.log("${javaClass.simpleName} onPause")

        resumedActivities.remove(id)

        // After 1 s, if no instance has resumed since, the app counts as backgrounded and the flag
        // is set for the next onResume.
        Handler().postDelayed({
            if (resumedActivities.isEmpty()) {
                onApplicationBackground()
                appForeground.set(true)
            }
        }, 1000)
    }

    override fun onResume() {
        super.onResume()
        Logger.log("${javaClass.simpleName} onResume")

        notifyResumeState(!hasResumed)
        hasResumed = true

        resumedActivities.add(id)

        // Clears the flag atomically, so only one resuming activity reports the return to
        // foreground.
        if (appForeground.getAndSet(false)) {
            onApplicationForeground()
        }
    }


    open fun onApplicationForeground() {

    }

    private fun onApplicationBackground() {

    }

    open fun notifyResumeState(isFirstStart: Boolean) {

    }

    open fun showProgress() {
        // Exceptions are logged and swallowed rather than thrown to the caller.
        try {
            progressDialog.show()
        } catch (t: Throwable) {
            Logger.logError(t)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            if (progressDialog.isShowing) {
                progressDialog.cancel()
            }
        } catch (t: Throwable) {
            Logger.logError(t)
        }
    }

    fun hideKeyboard() {
        // Does nothing when no view has focus.
        currentFocus?.let {
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        attachFocusView()
    }


    override fun setContentView(view: View?) {
        super.setContentView(view)
        attachFocusView()
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        attachFocusView()
    }

    fun requestFakeFocus() {
        viewFakeFocus.requestFocus()
        // The keyboard is hidden 150 ms later, using the window token of the now-focused fake
        // view.
        Handler().postDelayed({
            hideKeyboard()
        }, 150)
    }

    open fun showMessage(message: String, type: AlarmStatus) {
        showAlertDialog {
            it.message = message
            it.type = type
        }
    }

    open fun dismissProgress() {
        try {
            progressDialog.dismiss()
        } catch (t: Throwable) {
            Logger.logError(t)
        }
    }

    open fun showError(throwable: Throwable) {
        showAlertDialog {
            it.message = ErrorMapper.map(throwable)
            it.type = AlarmStatus.ERROR
            it.positiveText = "Kapat"
        }
    }

    /**
     * Returning true from canExit marks the back press as consumed.
     */
    interface BackPressHandler {
        fun canExit(): Boolean
    }
}
