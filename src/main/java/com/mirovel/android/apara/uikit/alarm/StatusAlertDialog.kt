/*
 * Shows a status alert built from a DialogProperties instance, which onCreate reads once after
 * inflating the layout. It fills the title, icon, message, both buttons, the optional input and
 * the listeners in order. Each text comes from getString, which prefers the literal string and
 * falls back to the resource id; a null result hides the matching view. A button tap runs the
 * caller's callback first and then dismisses the dialog.
 */
package com.mirovel.android.apara.uikit.alarm

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.apara.R

/**
 * Alert dialog component.
 *
 * Usage:
 *
 * ```kotlin
 *
 * StatusAlertDialog(this, DialogProperties().apply {
 *      type = AlarmStatus.ERROR
 *      message = "error"
 *      onPositiveClick = {
 *
 *      }
 * }).show()
 *
 * ```
 * */
class StatusAlertDialog(context: Context, private val properties: DialogProperties) : Dialog(context) {

    private val textViewTitle by bindView<TextView>(R.id.dialogHalkAlert_textView_title)
    private val imageViewIcon by bindView<ImageView>(R.id.dialogHalkAlert_imageView_icon)
    private val textViewMessage by bindView<TextView>(R.id.dialogHalkAlert_textView_message)
    private val editTextInput by bindView<EditText>(R.id.dialogHalkAlert_editText_input)
    private val textViewNegativeButton by bindView<TextView>(R.id.dialogHalkAlert_textView_negativeButton)
    private val spaceBetweenButtons by bindView<Space>(R.id.dialogHalkAlert_space_betweenButtons)
    private val textViewPositiveButton by bindView<TextView>(R.id.dialogHalkAlert_textView_positiveButton)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView, because Window.requestFeature throws once content
        // has been added.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_apara_alert)

        // Title
        val title = getString(properties.title, properties.titleResId)
        // The title is null only when both title and titleResId are null, and then the view is
        // hidden.
        title?.let {
            textViewTitle.setVisible()
            textViewTitle.text = it
        } ?: kotlin.run {
            textViewTitle.setGone()
        }

        // Icon
        properties.type?.let {
            // Only SUCCESS, ERROR and WARNING get a drawable; any other value, like a null type,
            // hides the icon.
            when (it) {
                AlarmStatus.SUCCESS -> {
                    imageViewIcon.setImageResource(R.drawable.success)
                    imageViewIcon.setVisible()
                }
                AlarmStatus.ERROR -> {
                    imageViewIcon.setImageResource(R.drawable.fail)
                    imageViewIcon.setVisible()
                }
                AlarmStatus.WARNING -> {
                    imageViewIcon.setImageResource(R.drawable.warning)
                    imageViewIcon.setVisible()
                }
                else -> imageViewIcon.setGone()
            }
        } ?: kotlin.run {
            imageViewIcon.setGone()
        }

        // Message
        val message = getString(properties.message, properties.messageResId)
        message?.let {
            textViewMessage.setVisible()
            textViewMessage.text = it
        } ?: kotlin.run {
            textViewMessage.setGone()
        }

        // Counts the buttons that end up shown, so the spacer appears only when there are two.
        var visibleButtonsCount = 0

        // Positive button
        val positiveButtonText = getString(properties.positiveText, properties.positiveTextResId)
        positiveButtonText?.let {

            textViewPositiveButton.setVisible()
            textViewPositiveButton.text = it
            visibleButtonsCount += 1

            // The callback runs before dismiss(), so it fires ahead of any onDismiss listener set
            // further down.
            properties.onPositiveClick?.let { onClick ->
                textViewPositiveButton.setOnClickListener {
                    onClick()
                    dismiss()
                }
            } ?: run {
                textViewPositiveButton.setOnClickListener {
                    dismiss()
                }
            }
        } ?: kotlin.run {
            textViewPositiveButton.setGone()
        }

        // Negative button
        val negativeButtonText = getString(properties.negativeText, properties.negativeTextResId)
        negativeButtonText?.let {
            textViewNegativeButton.setVisible()
            textViewNegativeButton.text = it
            visibleButtonsCount += 1

            // This works the same as the positive button: with no callback, a tap only dismisses.
            properties.onNegativeClick?.let { onClick ->
                textViewNegativeButton.setOnClickListener {
                    onClick()
                    dismiss()
                }
            } ?: run {
                textViewNegativeButton.setOnClickListener {
                    dismiss()
                }
            }

        } ?: kotlin.run {
            textViewNegativeButton.setGone()
        }

        // Buttons
        if (visibleButtonsCount == 2) {
            spaceBetweenButtons.setVisible()
        } else {
            spaceBetweenButtons.setGone()
        }

        // Input
        if (properties.hasInput) {
            editTextInput.setVisible()

            // A null hint leaves whatever hint the layout gives the EditText.
            getString(properties.inputHint, properties.inputHintResId)?.let {
                editTextInput.hint = it
            }

            properties.inputChangeListener?.let { callback ->
                editTextInput.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(p0: Editable?) = Unit
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
                    // Only this method forwards anything; it passes the whole current text on each
                    // change, not just the changed range.
                    override fun onTextChanged(char: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        callback(char)
                    }
                })
            }
        } else {
            editTextInput.setGone()
        }

        // Callbacks
        properties.onDismiss?.let { onDismiss ->
            setOnDismissListener { onDismiss() }
        }

        // Cancelling a Dialog also dismisses it, so when both callbacks are set, a cancel runs
        // onCancel and then onDismiss.
        properties.onCancel?.let { onCancel ->
            setOnCancelListener { onCancel() }
        }

        // Only a false value is passed on; a true value keeps Dialog's default of being
        // cancelable.
        if (!properties.cancelable) {
            setCancelable(properties.cancelable)
        }
    }

    /**
     * Literal text wins over the resource id: text null with textResId R.string.APARA returns that
     * resource's string, and both null returns null, which makes the caller hide the view.
     */
    private fun getString(text: String?, textResId: Int?): String? {

        return text ?: textResId?.let {
            context.getString(it)
        }
    }
}
