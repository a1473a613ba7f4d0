/*
 * Lists the user's alarms and implements AlarmListView for AlarmListPresenter. onCreate wires the
 * toolbar, the list and the two add buttons, then asks the presenter to load. The view methods
 * switch the state layout between loading and content and pick the empty or non-empty panel. A
 * delete from the list goes to the presenter, and returning from the alarm search screen triggers
 * a fresh load.
 */
package com.mirovel.android.apara.modules.alarmlist

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alarm.model.AlarmRequest
import app.base.ui.BaseActivity
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.mirovel.android.apara.modules.alarmsearch.AlarmSearchActivity
import com.mirovel.android.apara.modules.symbolsearch.SymbolSearchActivity
import com.mirovel.android.apara.util.AParaToolbar
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.apara.R
import cv.StateLayout
import io.reactivex.functions.Consumer

class AlarmListActivity : BaseActivity(), AlarmListView {

    private val toolbar by bindView<AParaToolbar>(R.id.activityAlarmList_toolbar)
    private val linearLayoutEmpty by bindView<LinearLayout>(R.id.activityAlarmList_linearLayout_empty)
    private val linearLayoutAddAlarmEmpty by bindView<LinearLayout>(R.id.activityAlarmList_linearLayout_addAlarmEmpty)
    private val linearLayoutAddAlarmNotEmpty by bindView<LinearLayout>(R.id.activityAlarmList_linearLayout_addAlarmNotEmpty)
    private val recycleView by bindView<RecyclerView>(R.id.activityAlarmList_recyclerView)
    private val linearLayoutNotEmpty by bindView<RelativeLayout>(R.id.activityAlarmList_relativeLayout_notEmpty)
    private val stateLayout by bindView<StateLayout>(R.id.activityAlarmList_stateLayout)
    // Item clicks are ignored; the second callback deletes the alarm
    private val adapter by lazy { AlarmListAdapter({ }, { presenter.deleteAlarm(it) }) }
    /**
     * The presenter is created lazily with this activity as its view, on first use in onCreate or
     * from the adapter's delete callback.
     */
    private val presenter by lazy { AlarmListPresenter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm_list)

        toolbar.lifecycleOwner = this

        toolbar.setLeftIconToBack { finish() }
        // The search icon opens symbol search, not alarm search, so the list is not reloaded when
        // that screen returns.
        toolbar.setRightIconSearch { startActivity(SymbolSearchActivity.createIntent(this)) }
        recycleView.layoutManager = LinearLayoutManager(this)

        linearLayoutAddAlarmEmpty.setOnClickListener { openAlarmSearch() }
        linearLayoutAddAlarmNotEmpty.setOnClickListener { openAlarmSearch() }
        // The adapter is attached before the first load, so the items from onAlarmsLoaded have a
        // list to appear in.
        recycleView.adapter = adapter
        presenter.loadAlarms()
    }

    /**
     * This shows the state layout's loading view until dismissProgress switches back to content.
     */
    override fun showProgress() {
        stateLayout.showLoading()
    }

    fun openAlarmSearch() {
        // Reloads the alarms when the search screen returns; errors are ignored
        startForResult(AlarmSearchActivity.createIntent(this))
            .subscribe(Consumer { presenter.loadAlarms() }, Consumer<Throwable> { })
    }

    /**
     * With three alarms, the non-empty panel is shown and the adapter's items are replaced by
     * those three. With an empty list, only the empty panel is shown and the adapter keeps its old
     * items, now hidden.
     */
    override fun onAlarmsLoaded(list: List<AlarmRequest>) {
        if (list.isNotEmpty()) {
            showEmptyState(false)
            adapter.replaceItems(list)
        } else {
            showEmptyState(true)
        }
    }

    override fun dismissProgress() {
        stateLayout.showContent()
    }

    /**
     * The two panels are always toggled in opposite directions, so exactly one of them is visible
     * after each call.
     */
    private fun showEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            linearLayoutEmpty.setVisible()
            linearLayoutNotEmpty.setGone()
        } else {
            linearLayoutEmpty.setGone()
            linearLayoutNotEmpty.setVisible()
        }
    }

    companion object
}
