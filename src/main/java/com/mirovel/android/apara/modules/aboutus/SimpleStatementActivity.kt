/*
 * Shows a title and a body text passed in through intent extras, under a toolbar with a back icon.
 * createIntent writes the two strings under the same keys that onCreate reads. A missing extra
 * falls back to an empty string.
 */
package com.mirovel.android.apara.modules.aboutus

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.base.ui.BaseActivity
import com.mirovel.android.apara.util.AParaToolbar
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.apara.util.getExtra
import com.mirovel.android.apara.R
import cv.StateLayout

class SimpleStatementActivity : BaseActivity() {

    private val toolbar by bindView<AParaToolbar>(R.id.activitySimpleStatemenet_toolbar)
    private val textViewContent by bindView<TextView>(R.id.activitySimpleStatemenet_textView_content)
    private val textViewTitle by bindView<TextView>(R.id.activitySimpleStatemenet_textView_title)
    private val stateLayout by bindView<StateLayout>(R.id.activitySimpleStatement_stateLayout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_statement)

        toolbar.setLeftIconToBack()
        // Nothing is loaded here, so the state layout goes straight to its content view.
        stateLayout.showContent()

        toolbar.lifecycleOwner = this

        // The keys must match those in createIntent, or the views stay empty.
        textViewTitle.text = getExtra<String>("EXTRAS_TITLE", "")
        textViewContent.text = getExtra<String>("EXTRAS_CONTENT", "")
    }

    companion object {

        fun createIntent(context: Context, title: String, content: String): Intent {
            return Intent(context, SimpleStatementActivity::class.java)
                .putExtra("EXTRAS_TITLE", title)
                .putExtra("EXTRAS_CONTENT", content)
        }
    }
}
