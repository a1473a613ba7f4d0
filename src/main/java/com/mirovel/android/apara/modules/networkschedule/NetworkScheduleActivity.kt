/*
 * Shows a network schedule screen with a calendar strip of days, a month/year label and a list of
 * schedule items, and a StateLayout switches between loading, empty, error and content. onCreate
 * wires the toolbar and list, then asks the presenter to load. The presenter answers through the
 * NetworkScheduleView callbacks below. Toolbar requests are subscribed in onResume and cancelled
 * in onPause, so they follow the visible lifecycle.
 */
package com.mirovel.android.apara.modules.networkschedule

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.ui.BaseActivity
import app.ui.extensions.setVisible
import com.mirovel.android.apara.config.AparaComponentHolder
import com.mirovel.android.apara.modules.symbolsearch.SymbolSearchActivity
import com.mirovel.android.apara.util.AParaToolbar
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.apara.R
import cv.StateLayout

class NetworkScheduleActivity : BaseActivity(), NetworkScheduleView {

    private val adapter by lazy { NetworkScheduleAdapter() }
    /**
     * The presenter is built on first use, which is the loadSchedule call at the end of onCreate,
     * so by then the layout and views are already in place.
     */
    private val presenter by lazy {
        NetworkScheduleComponent
            .builder()
            .setView(this)
            .appComponent(AparaComponentHolder.components)
            .build()
            .get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_network_schedule)

        toolbar.applyAttributes()
        toolbar.setRightIconSearch {
            startActivity(Intent(SymbolSearchActivity.createIntent(this)))
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // Loading is shown before the first request, so the screen is not blank until the
        // presenter responds.
        stateLayout.showLoading()
        toolbar.lifecycleOwner = this

        presenter.loadSchedule()
    }

    override fun onPause() {
        super.onPause()
        toolbar.cancelRequest()
    }

    override fun onResume() {
        super.onResume()
        toolbar.subscribeRequest()
    }

    override fun showLoading() {
        stateLayout.showLoading()
    }

    override fun showEmptyMessage(message: String) {
        stateLayout.showEmpty().setMessage(message)
    }

    override fun showError(message: String) {
        val errorState = stateLayout.showError()
        errorState.setMessage(message)
        errorState.setButtonText("Tekrar Dene")
        // The retry button repeats the same loadSchedule call that onCreate makes.
        errorState.setOnButtonClickListener(View.OnClickListener {
            presenter.loadSchedule()
        })
    }

    override fun showCalendarItems(items: List<ScheduleCalendarItem>, selectedIndex: Int) {
        scheduleCalendarView.setVisible()
        // Tapping a day hands that calendar item to the presenter, which decides what to show
        // next.
        scheduleCalendarView.setItems(items, selectedIndex) { selected ->
            presenter.showCalendarItem(selected)
        }
    }

    override fun showNetworkScheduleItems(items: List<NetworkScheduleItem>, selectedIndex: Int) {
        stateLayout.showContent()
        adapter.setItems(items)

        // The scroll is posted so it runs after the adapter's new rows are laid out. Offset 0 puts
        // the selected item at the top, and the safe cast skips scrolling if the layout manager is
        // not linear.
        recyclerView.post {
            (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(selectedIndex, 0)
        }
    }

    override fun showMonthYear(monthYear: String) {
        textViewMonthYear.setVisible()
        textViewMonthYear.text = monthYear
    }

    /**
     * These views are looked up by ID from the layout set in onCreate, so they are only used after
     * setContentView.
     */
    private val toolbar: AParaToolbar by bindView(R.id.activityNetworkSchedule_aparaToolbar)
    private val scheduleCalendarView: ScheduleCalendarView by bindView(R.id.activityNetworkSchedule_scheduleCalendarView)
    private val recyclerView: RecyclerView by bindView(R.id.activityNetworkSchedule_recyclerView)
    private val textViewMonthYear: TextView by bindView(R.id.activityNetworkSchedule_textView_monthYear)
    private val stateLayout: StateLayout by bindView(R.id.activityNetworkSchedule_stateLayout)
}
