/*
 * Holds the settings that StatusAlertDialog reads in its onCreate: the alarm type for the icon,
 * texts that each have a string resource id as a fallback, button, dismiss and cancel callbacks,
 * an optional text input, and whether the dialog can be cancelled.
 */
package com.mirovel.android.apara.uikit.alarm

import com.mirovel.android.apara.R

class DialogProperties {

    // Model
    var type: AlarmStatus? = null

    var title: String? = null
        private set

    /**
     * Defaults to the APARA string resource, so the dialog falls back to that title whenever title
     * is null.
     */
    var titleResId: Int? = R.string.APARA
        private set

    var message: String? = null

    var messageResId: Int? = null
        private set

    /**
     * Because this starts non-null, the dialog shows a positive button unless it is set to null
     * and positiveTextResId is also null.
     */
    var positiveText: String? = "Tamam"

    var positiveTextResId: Int? = null
        private set

    /**
     * Runs before the dialog dismisses itself on a positive tap; when it is null, a tap only
     * dismisses.
     */
    var onPositiveClick: (() -> Unit)? = null

    var negativeText: String? = null

    var negativeTextResId: Int? = null
        private set

    var onNegativeClick: (() -> Unit)? = null

    /**
     * Only when this is true does the dialog show the input field, apply the hint and attach
     * inputChangeListener.
     */
    var hasInput: Boolean = false
        private set

    var inputHint: String? = null
        private set

    var inputHintResId: Int? = null
        private set

    var inputChangeListener: ((CharSequence?) -> Unit)? = null
        private set

    var onDismiss: (() -> Unit)? = null

    var onCancel: (() -> Unit)? = null

    var cancelable: Boolean = true

    // Builder-style setters for Kotlin callers; other JVM names so they don't clash with the property setters.
    @JvmName("message") fun setMessage(message: String?) { this.message = message }
    @JvmName("positiveText") fun setPositiveText(text: String?) { positiveText = text }
    @JvmName("negativeText") fun setNegativeText(text: String?) { negativeText = text }
    @JvmName("onPositiveClick") fun setOnPositiveClick(block: () -> Unit) { onPositiveClick = block }
    @JvmName("onNegativeClick") fun setOnNegativeClick(block: () -> Unit) { onNegativeClick = block }
    @JvmName("onDismiss") fun setOnDismiss(block: () -> Unit) { onDismiss = block }
    @JvmName("onCancel") fun setOnCancel(block: () -> Unit) { onCancel = block }
    /**
     * This only stores the flag; the dialog passes it on during onCreate, and only when it is
     * false.
     */
    @JvmName("cancelable") fun setCancelable(cancelable: Boolean) { this.cancelable = cancelable }
}
