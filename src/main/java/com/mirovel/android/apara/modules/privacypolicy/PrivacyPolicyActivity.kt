/*
 * Shows a single statement screen whose title and HTML content come from PrivacyPolicyPresenter.
 * onCreate inflates the layout, puts the state layout into loading and asks the presenter to load
 * the policy. The presenter answers through the PrivacyPolicyView callbacks: showTitle and
 * showContent fill the text views, and showError swaps in an error state whose button calls
 * reload.
 */
package com.mirovel.android.apara.modules.privacypolicy

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.ui.BaseActivity
import app.ui.extensions.htmlToText
import com.mirovel.android.apara.config.AparaComponentHolder
import com.mirovel.android.apara.util.AParaToolbar
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.apara.R
import cv.StateLayout

class PrivacyPolicyActivity : BaseActivity(), PrivacyPolicyView {

    private val toolbar by bindView<AParaToolbar>(R.id.activitySimpleStatemenet_toolbar)
    private val textViewContent by bindView<TextView>(R.id.activitySimpleStatemenet_textView_content)
    private val textViewTitle by bindView<TextView>(R.id.activitySimpleStatemenet_textView_title)
    private val stateLayout by bindView<StateLayout>(R.id.activitySimpleStatement_stateLayout)

    /**
     * Built on first access, in onCreate, from a component given this activity as its view.
     */
    private val presenter by lazy {
        PrivacyPolicyComponent
                .builder()
                .setViewable(this)
                .appComponent(AparaComponentHolder.components)
                .build()
                .get()
    }

    override fun showContent(content: String) {
        stateLayout.showContent()
        textViewContent.text = content.htmlToText()
    }

    override fun showTitle(title: String) {
        textViewTitle.text = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_statement)
        toolbar.applyAttributes()
        // Loading stays visible until the presenter calls showContent or showError.
        stateLayout.showLoading()
        toolbar.lifecycleOwner = this
        presenter.loadPolicy()
    }

    override fun showError(message: String) {
        stateLayout.showError().apply {
            setMessage(message)
            setButtonText("Tekrar Dene")
            setOnButtonClickListener(View.OnClickListener { presenter.reload() })
        }
    }
}
