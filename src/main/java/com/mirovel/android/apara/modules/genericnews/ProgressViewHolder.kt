/*
 * Row holder that only inflates the progress layout; NewsAdapter calls onLoadMore whenever it
 * binds one.
 */
package com.mirovel.android.apara.modules.genericnews

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.inflateChild
import com.mirovel.android.apara.R

internal class ProgressViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflateChild(R.layout.row_generic_progress))
