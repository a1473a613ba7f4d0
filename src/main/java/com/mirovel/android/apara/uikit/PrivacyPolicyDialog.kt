/*
 * Shows a bottom-sheet consent dialog built from a PrivacyPolicyItem and writes the user's choices
 * to AparaPreferences. onCreate inflates the layout, then shows, hides or wires each control by
 * the item's enabled flags. The accept and close listeners are the only code that writes
 * preferences, and both end by dismissing. show() stretches the window to full width once the base
 * class has shown it. Without a policy or a preferences store, the dialog dismisses itself with no
 * content.
 */
package com.mirovel.android.apara.uikit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.mirovel.android.apara.modules.privacypolicy.PrivacyPolicyActivity
import com.mirovel.android.apara.modules.privacypolicy.PrivacyPolicyItem
import com.mirovel.android.apara.util.bindView
import app.config.AparaPreferences
import app.ui.extensions.isVisible
import app.ui.extensions.setDrawableRight
import app.ui.extensions.setGone
import app.ui.extensions.setTextColorRes
import app.ui.extensions.setVisible
import app.core.module.CoreSdk
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mirovel.android.apara.R

class PrivacyPolicyDialog(context: Context, private val policy: PrivacyPolicyItem?) : BottomSheetDialog(context) {

    private val imageButtonClose: ImageButton by bindView(R.id.dialogPrivacyPolicy_imageButton_close)
    private val textViewTitle: TextView by bindView(R.id.dialogPrivacyPolicy_textView_title)
    private val textViewMessage: TextView by bindView(R.id.dialogPrivacyPolicy_textView_message)
    private val textViewPrivacyPolicy: TextView by bindView(R.id.dialogPrivacyPolicy_textView_privacyPolicy)
    private val textViewSettings: TextView by bindView(R.id.dialogPrivacyPolicy_textView_settings)
    private val textViewOk: TextView by bindView(R.id.dialogPrivacyPolicy_textView_ok)
    private val linearLayoutSettingsContainer: LinearLayout by bindView(R.id.dialogPrivacyPolicy_linearLayout_settingsContainer)
    private val checkBoxFirst: CheckBox by bindView(R.id.dialogPrivacyPolicy_checkBox_first)
    private val checkBoxSecond: CheckBox by bindView(R.id.dialogPrivacyPolicy_checkBox_second)

    /**
     * The safe cast yields null when the config store is some other type, which onCreate treats
     * like a missing policy.
     */
    private val service = CoreSdk.getConfigStore() as? AparaPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both must be present before any view is touched; every bound view below is read only
        // after setContentView.
        if (service != null && policy != null) {
            setContentView(R.layout.dialog_privacy_policy)

            // One flag governs back-press and outside-touch cancelling, and it also decides
            // whether the close button records the dialog as shown.
            setCancelable(policy.cancelable)
            setCanceledOnTouchOutside(policy.cancelable)

            textViewTitle.text = policy.title
            textViewMessage.text = policy.text

            // A null link button counts as disabled: the link is greyed out and gets no click
            // listener.
            if (policy.privacyPolicyLinkButton?.enabled == true) {
                textViewPrivacyPolicy.setTextColorRes(R.color.blue)
                textViewPrivacyPolicy.setOnClickListener {
                    context.startActivity(Intent(context, PrivacyPolicyActivity::class.java))
                }
            } else {
                textViewPrivacyPolicy.setTextColorRes(R.color.brown_grey_30)
            }

            if (policy.acceptButton?.enabled == true) {
                textViewOk.setVisible()

                // Writes in order the policy type as shown, the first checkbox as the statistics
                // flag and the second as the ads flag. Hidden checkboxes still report whatever
                // checked state they hold.
                textViewOk.setOnClickListener {
                    service.setPrivacyDialogShowed(policy.type)
                    service.setSendStatistics(checkBoxFirst.isChecked)
                    service.setShowAds(checkBoxSecond.isChecked)
                    dismiss()
                }
            } else {
                textViewOk.setGone()
            }

            // The settings toggle appears when at least one item is enabled, and each checkbox is
            // then handled on its own. For example, item1 enabled and item2 disabled shows only
            // the first box, prefilled with item1's defaultValue.
            if (policy.checkBoxItem1?.enabled == true || policy.checkBoxItem2?.enabled == true) {
                textViewSettings.setVisible()

                // Toggles the settings container and flips the arrow icon accordingly
                textViewSettings.setOnClickListener {
                    if (linearLayoutSettingsContainer.isVisible()) {
                        textViewSettings.setDrawableRight(R.drawable.icon_arrow_down_blue, 15)
                        linearLayoutSettingsContainer.setGone()
                    } else {
                        textViewSettings.setDrawableRight(R.drawable.icon_arrow_up_blue, 15)
                        linearLayoutSettingsContainer.setVisible()
                    }
                }

                if (policy.checkBoxItem1?.enabled == true) {
                    checkBoxFirst.setVisible()
                    checkBoxFirst.text = policy.checkBoxItem1.text
                    checkBoxFirst.isChecked = policy.checkBoxItem1.defaultValue
                } else {
                    checkBoxFirst.setGone()
                }

                if (policy.checkBoxItem2?.enabled == true) {
                    checkBoxSecond.setVisible()
                    checkBoxSecond.text = policy.checkBoxItem2.text
                    checkBoxSecond.isChecked = policy.checkBoxItem2.defaultValue
                } else {
                    checkBoxSecond.setGone()
                }
            } else {
                textViewSettings.setGone()
                linearLayoutSettingsContainer.setGone()
            }

            // For a non-cancelable policy, closing counts as having seen the dialog; a cancelable
            // one is dismissed without writing anything. Neither path saves the checkbox states.
            imageButtonClose.setOnClickListener {
                if (policy.cancelable.not()) {
                    service.setPrivacyDialogShowed(policy.type)
                }
                dismiss()
            }

        } else {
            dismiss()
        }
    }

    override fun show() {
        super.show()
        // Runs after super.show() so the window exists; reassigning the attributes pushes the
        // full-width, wrap-height size to the window.
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            window?.attributes = this
        }
    }
}
