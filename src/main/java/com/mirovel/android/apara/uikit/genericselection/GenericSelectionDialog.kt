/*
 * Shows a titled list of items in a dialog sized to 80% of the screen and backed by
 * GenericSelectionAdapter. Tapping a row passes its item to onItemSelect and then dismisses; the
 * cancel text dismisses without a selection. Views are bound lazily from dialog_generic_selection,
 * so they are usable only after setContentView in onCreate.
 */
package com.mirovel.android.apara.uikit.genericselection

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.apara.util.bindView
import app.base.ui.BaseActivity
import com.mirovel.android.apara.R

class GenericSelectionDialog<T>(
        context: Context,
        private val title: String,
        private val cancelText: String,
        private val items: List<T>,
        private val textProvider: (item: T) -> String,
        private val onItemSelect: (item: T) -> Unit
) : Dialog(context) {

    /**
     * onItemSelect runs before dismiss, so the callback runs while the dialog is still showing,
     * and the dismiss listener set in onCreate runs after it.
     */
    private val adapter: GenericSelectionAdapter<T> = GenericSelectionAdapter(textProvider) { item ->
        onItemSelect(item)
        dismiss()
    }

    private val recyclerView: RecyclerView by bindView(R.id.dialogGenericSelection_recyclerView)

    private val textViewTitle: TextView by bindView(R.id.dialogGenericSelection_textView_title)

    private val textViewCancel: TextView by bindView(R.id.dialogGenericSelection_textView_cancel)

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_generic_selection)
        textViewTitle.text = title
        textViewCancel.text = cancelText
        textViewCancel.setOnClickListener { dismiss() }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        adapter.setItems(items)

        // Example: a 1080 x 1920 pixel display gives an 864 x 1536 window.
        window?.setLayout(
                (context.resources.displayMetrics.widthPixels * 0.80).toInt(),
                (context.resources.displayMetrics.heightPixels * 0.80).toInt()
        )

        (context as? BaseActivity)?.requestFakeFocus()
        // The listener runs for every dismissal, whether from a row tap, the cancel text or any
        // other close, so the keyboard is hidden each time.
        setOnDismissListener {
            (context as? BaseActivity)?.hideKeyboard()
        }
    }
}
