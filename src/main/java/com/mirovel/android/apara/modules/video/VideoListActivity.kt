/*
 * Shows video categories as tabs: one VideoListFragment is created per entry in the settings'
 * videoCategories and added in list order to the pager's adapter, which is committed before the
 * tab layout is linked to the pager.
 */
package com.mirovel.android.apara.modules.video

import android.os.Bundle
import app.base.ui.BaseActivity
import com.mirovel.android.apara.config.AparaComponentHolder
import com.mirovel.android.apara.util.AParaToolbar
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.core3.view.fragment.FragmentPagerView
import com.google.android.material.tabs.TabLayout
import com.mirovel.android.apara.R

class VideoListActivity : BaseActivity() {
    private val aParaToolbar by bindView<AParaToolbar>(R.id.activityVideoList_aparaToolbar)
    private val tabLayout by bindView<TabLayout>(R.id.activityVideoList_tabLayout)
    private val fragmentPagerView by bindView<FragmentPagerView>(R.id.activityVideoList_fragmentPagerView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_list)
        aParaToolbar.applyAttributes()
        fragmentPagerView.setFragmentManager(supportFragmentManager)

        val fragmentItemAdapter = fragmentPagerView.obtainFragmentAdapter()

        // With an empty category list no fragments are added, so the pager has no pages and no
        // tabs are created.
        AparaComponentHolder.components.settings.videoCategories.forEach {
            fragmentItemAdapter.add(VideoListFragment.newInstance(it))
        }

        fragmentItemAdapter.commit()
        // Linked only after commit, so the tab layout is tied to a pager whose adapter already
        // holds every category fragment.
        tabLayout.setupWithViewPager(fragmentPagerView)
    }
}
