/*
 * Runs the app's main screen: a three-page fragment switcher (home, watch list, markets) driven by
 * a bottom tab bar, plus a start-side navigation drawer that also launches other activities.
 * onCreate attaches click listeners, fills the switcher's adapter in a fixed order, picks the
 * starting page from the EXTRAS_REDIRECT_PAGE extra, then sets up the privacy settings entry. The
 * select methods rely on that adapter order (pages 0, 1, 2) and on the tab highlighting reset done
 * by resetTabSelection. Most drawer items close the drawer and log an uppercased analytics event.
 * Activity results and the privacy dialog's dismissal are passed on to the home fragment at page
 * 0.
 */
package com.mirovel.android.apara.modules.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.config.ContentEvent
import app.config.AparaPreferences
import app.ui.extensions.setGone
import app.ui.extensions.startSabahActivity
import app.ui.extensions.setVisible
import app.base.ui.BaseActivity
import app.markets.ui.MarketsFragment
import app.watchlist.MyWatchListFragment
import app.core.module.CoreSdk
import app.core.module.logging.Logger
import com.mirovel.android.apara.modules.aboutus.AboutUsActivity
import com.mirovel.android.apara.modules.alarmlist.AlarmListActivity
import com.mirovel.android.apara.modules.gallery.GalleryListActivity
import com.mirovel.android.apara.modules.home.HomeFragment
import com.mirovel.android.apara.modules.livebroadcast.LiveBroadcastActivity
import com.mirovel.android.apara.modules.networkschedule.NetworkScheduleActivity
import com.mirovel.android.apara.modules.privacypolicy.PrivacyPolicyActivity
import com.mirovel.android.apara.modules.privacypolicy.PrivacyPolicyItem
import com.mirovel.android.apara.modules.ralrira.RalriRaActivity
import com.mirovel.android.apara.modules.video.VideoListActivity
import com.mirovel.android.apara.uikit.PrivacyPolicyDialog
import com.mirovel.android.apara.util.TURKISH_LOCALE
import com.mirovel.android.apara.util.bindView as bind
import com.mirovel.android.apara.util.getExtraOptional
import com.mirovel.android.apara.util.getExtra
import com.mirovel.android.core3.view.fragment.FragmentSwitchView
import com.mirovel.android.core3.view.fragment.model.FragmentInfo
import com.mirovel.android.apara.R

/**
 * Implements the MainView callbacks; the overridden select, open and click methods are also called
 * directly by this class's own listeners.
 */
class MainActivity : BaseActivity(), MainView {

    private var tag: String = "MainActivity"

    /**
     * Drawer whose start-gravity panel holds the side menu; closeDrawer, openDrawer and
     * toggleDrawer all act on GravityCompat.START.
     */
    private val drawerLayout: DrawerLayout by bind(R.id.activityMain_drawerLayout)
    /**
     * Page host filled in onCreate; the indexes 0, 1 and 2 used throughout this class mean home,
     * watch list and markets, in the order the pages are added.
     */
    private val fragmentSwitchView: FragmentSwitchView by bind(R.id.activityMain_fragmentSwitchView)

    /**
     * Written only by the redirect handling in onCreate and read once there for the final
     * setCurrentItem call.
     */
    private var selectedTabIndex: Int = 0

    /**
     * Bottom tab bar items; resetTabSelection dims all four to alpha 0.5 and each select method
     * raises only the chosen one back to 1.
     */
    private val viewMainPage: View by bind(R.id.layoutMainTab_linearLayout_mainPage)
    private val viewMyWatchList: View by bind(R.id.layoutMainTab_linearLayout_myWatchList)
    private val viewMarkets: View by bind(R.id.layoutMainTab_linearLayout_markets)
    private val viewLiveBroadcast: View by bind(R.id.layoutMainTab_linearLayout_liveBroadcast)

    private val sideMenuMainPage: LinearLayout by bind(R.id.layoutSideMenu_linearLayout_mainPage)
    private val sideMenuMyWatchList: LinearLayout by bind(R.id.layoutSideMenu_linearLayout_myWatchList)
    private val sideMenuMarkets: LinearLayout by bind(R.id.layoutSideMenu_linearLayout_markets)
    private val sideMenuLiveBroadcast: LinearLayout by bind(R.id.layoutSideMenu_linearLayout_liveBroadcast)
    private val sideMenuAboutUs: LinearLayout by bind(R.id.layoutSideMenu_linearLayout_about_us)
    private val sideMenuNetworkSchedule: LinearLayout by bind(R.id.layoutSideMenu_linearLayout_networkSchedule)
    private val sideMenuGallery: LinearLayout by bind(R.id.layoutSideMenu_linearLayout_gallery)
    private val sideMenuVideos: LinearLayout by bind(R.id.layoutSideMenu_linearLayout_videos)
    private val sideMenuAlarms: LinearLayout by bind(R.id.layoutSideMenu_linearLayout_alarms)
    private val sideMenuDolar: LinearLayout by bind(R.id.layoutSideMenu_linearLayout_dolar)
    private val sideMenuEuro: LinearLayout by bind(R.id.layoutSideMenu_linearLayout_euro)
    private val sideMenuGramGold: LinearLayout by bind(R.id.layoutSideMenu_linearLayout_gram_gold)
    /**
     * Hidden on every start by handlePrivacyItem and shown again, with its divider, only for a
     * privacy item that has an enabled checkbox.
     */
    private val sideMenuSettings: LinearLayout by bind(R.id.layoutSideMenu_linearLayout_settings)
    private val frameLayoutSabah: FrameLayout by bind(R.id.layoutSideMenu_frameLayout_sabah)
    private val sideMenuSettingsDivider: View by bind(R.id.layoutSideMenuı_view_dividerForSettings)
    private val sideMenuPrivacyPolicy: LinearLayout by bind(R.id.layoutSideMenu_linearLayout_privacyPolicy)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every bound view is first used after this call, so the layout must be set before any
        // listener is attached.
        setContentView(R.layout.activity_main)

        // Tab taps switch the page and log a tab bar event; the markets tab switches pages without
        // logging.
        viewMainPage.setOnClickListener {
            selectMainPage()
            trackTabBarItem("Anasayfa")
        }

        viewMyWatchList.setOnClickListener {
            selectWatchListTab()
            trackTabBarItem("Takip Listem")
        }

        viewMarkets.setOnClickListener {
            selectMarketsTab()
        }

        // The live broadcast tab only starts another activity and never changes the selected page
        // or the highlight.
        viewLiveBroadcast.setOnClickListener { openLiveBroadcast() }

        sideMenuMainPage.setOnClickListener {
            // clickMainPageMenu already toggles the drawer, which closes it when it is open, so
            // the closeDrawer call that follows repeats the close.
            clickMainPageMenu()
            closeDrawer()
            trackSideMenuItem("Anasayfa")
        }

        sideMenuMyWatchList.setOnClickListener {
            clickWatchListMenu()
            closeDrawer()
            trackSideMenuItem("Takip Ettiklerim")
        }

        sideMenuMarkets.setOnClickListener {
            clickMarketsMenu()
            closeDrawer()
            trackSideMenuItem("Piyasalar")
        }

        sideMenuLiveBroadcast.setOnClickListener {
            clickLiveBroadcastMenu()
            closeDrawer()
            trackSideMenuItem("Canlı İzle")
        }

        sideMenuAboutUs.setOnClickListener {
            openAboutUs()
            closeDrawer()
            trackSideMenuItem("Hakkımızda")
        }

        sideMenuNetworkSchedule.setOnClickListener {
            // An empty Bundle is attached as extras, so the target activity receives no
            // parameters.
            startActivity(Intent(this, NetworkScheduleActivity::class.java).apply {
                putExtras(Bundle())
            })
            closeDrawer()
            trackSideMenuItem("Yayın Akışı")
        }

        sideMenuGallery.setOnClickListener {
            startActivity(Intent(this, GalleryListActivity::class.java).apply {
                putExtras(Bundle())
            })
            closeDrawer()
            trackSideMenuItem("Galeriler")
        }

        sideMenuVideos.setOnClickListener {
            startActivity(Intent(this, VideoListActivity::class.java).apply {
                putExtras(Bundle())
            })
            closeDrawer()
            trackSideMenuItem("Videolar")
        }

        sideMenuAlarms.setOnClickListener {
            startActivity(Intent(this, AlarmListActivity::class.java).apply {
                putExtras(Bundle())
            })
            closeDrawer()
            trackSideMenuItem("Alarmlar")
        }

        sideMenuDolar.setOnClickListener {
            openDolarDetail()
            closeDrawer()
            trackSideMenuItem("Dolar")
        }

        sideMenuEuro.setOnClickListener {
            openEuroDetail()
            closeDrawer()
            trackSideMenuItem("Euro")
        }

        sideMenuGramGold.setOnClickListener {
            openGramGoldDetail()
            closeDrawer()
            trackSideMenuItem("Gram Altın")
        }

        // Unlike the other items, the event is logged before the activity starts.
        frameLayoutSabah.setOnClickListener {
            trackSideMenuItem("Sabah")
            startSabahActivity()
            closeDrawer()
        }

        sideMenuPrivacyPolicy.setOnClickListener {
            trackSideMenuItem("Veri Politikası")
            startActivity(Intent(this, PrivacyPolicyActivity::class.java).apply {
                putExtras(Bundle())
            })
            closeDrawer()
        }

        fragmentSwitchView.setFragmentManager(supportFragmentManager)
        fragmentSwitchView.setOffScreenPageLimit(0)
        // The three addItem calls fix the page indexes: Anasayfa is 0, the watch list 1 and
        // Piyasalar 2. Reordering them would break the select methods and the getItem(0) casts to
        // HomeFragment.
        fragmentSwitchView.obtainFragmentAdapter().apply {
            addItem(
                FragmentInfo.create(
                    "Anasayfa",
                    "Anasayfa",
                    HomeFragment::class.java,
                    null
                )
            )
            // The watch list page comes from its own factory, not from FragmentInfo.create like
            // the other two pages.
            addItem(MyWatchListFragment.Factory.createFragmentInfo("TakipListem"))

            addItem(
                FragmentInfo.create(
                    "Piyasalar",
                    "Piyasalar",
                    MarketsFragment::class.java,
                    null
                )
            )
            notifyChanged()
        }

        // A missing redirect extra falls back to MAIN_PAGE. For MY_WATCH_LIST the tab is
        // highlighted and page 1 is shown. LIVE_BROADCAST keeps page 0, highlights no tab and
        // starts the broadcast activity over this screen.
        when (getExtra("EXTRAS_REDIRECT_PAGE", MainTab.MAIN_PAGE)) {
            MainTab.MAIN_PAGE -> {
                selectedTabIndex = 0
                selectMainPage()
            }
            MainTab.MY_WATCH_LIST -> {
                selectedTabIndex = 1
                selectWatchListTab()
            }
            MainTab.MARKETS -> {
                selectedTabIndex = 2
                selectMarketsTab()
            }
            MainTab.LIVE_BROADCAST -> {
                selectedTabIndex = 0
                openLiveBroadcast()
            }
        }

        // Repeats the page switch the select methods already made; for LIVE_BROADCAST this is the
        // only call that sets page 0.
        fragmentSwitchView.setCurrentItem(selectedTabIndex)

        // Runs after the pages exist, because dismissing a privacy dialog reloads the fragment at
        // page 0.
        handlePrivacyItem()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Passes any result on to the home page fragment. A null data Intent or a missing
        // FORCE_REFRESH extra both give true, so only an explicit false avoids a forced refresh. A
        // null item at page 0 skips the call.
        Logger.log("HomeFragment", "inActivity onActivityResult $requestCode $resultCode $data")
        (fragmentSwitchView.obtainFragmentAdapter().getItem(0) as HomeFragment?)?.onActivityResultFromActivity((data?.getBooleanExtra(
            "FORCE_REFRESH",
            true
        )) ?: true)

    }

    /**
     * Hides the settings entry first so it appears only for a qualifying item. The index extra
     * defaults to -1, and getOrNull returns null for that, for an out-of-range index, or when the
     * config store is not AparaPreferences. Example: index 1 with three configured items picks the
     * second item; if only checkBoxItem2 is enabled, settings and its divider become visible and
     * open that item's dialog.
     */
    private fun handlePrivacyItem() {
        sideMenuSettings.setGone()
        sideMenuSettingsDivider.setGone()

        getExtraOptional<Int>("EXTRAS_PRIVACY_ITEM_INDEX").let {
            val privacyItemIndex = it ?: -1

            val currentPrivacyItem = (CoreSdk.getConfigStore() as? AparaPreferences)
                ?.aparaConfig
                ?.privacyPolicyConfig
                ?.items
                ?.getOrNull(privacyItemIndex)

            if (currentPrivacyItem != null) {
                // The settings entry is only offered when the item has an enabled checkbox
                if (currentPrivacyItem.checkBoxItem1?.enabled == true || currentPrivacyItem.checkBoxItem2?.enabled == true) {
                    sideMenuSettings.setVisible()
                    sideMenuSettingsDivider.setVisible()
                    sideMenuSettings.setOnClickListener {
                        trackSideMenuItem("Ayarlar")
                        showPrivacyDialog(currentPrivacyItem)
                        closeDrawer()
                    }
                }
            }

            // The dialog opens at start only when this extra is true and an item was found; a
            // missing extra counts as false.
            val shouldShowPrivacyDialog =
                (getExtraOptional<Boolean>("EXTRAS_SHOULD_SHOW_PRIVACY_DIALOG") ?: false)
            if (shouldShowPrivacyDialog) {
                if (currentPrivacyItem != null) {
                    showPrivacyDialog(currentPrivacyItem)
                }
            }
        }

    }

    /**
     * Clears the selection and dims every tab; each caller then marks exactly one tab as selected
     * at full alpha.
     */
    private fun resetTabSelection() {
        viewMainPage.isSelected = false
        viewMyWatchList.isSelected = false
        viewMarkets.isSelected = false
        viewLiveBroadcast.isSelected = false

        viewMainPage.alpha = 0.5f
        viewMyWatchList.alpha = 0.5f
        viewMarkets.alpha = 0.5f
        viewLiveBroadcast.alpha = 0.5f
    }

    /**
     * Labels are uppercased with TURKISH_LOCALE instead of the device default, so the logged name
     * does not change with the user's locale.
     */
    private fun trackSideMenuItem(name: String) {
        ContentEvent.SideMenuItem.logEvent(name.uppercase(TURKISH_LOCALE))
    }

    private fun trackTabBarItem(name: String) {
        ContentEvent.TabBarItem.logEvent(name.uppercase(TURKISH_LOCALE))
    }

    /**
     * The highlight and the page change go together; page 0 is the home fragment because of the
     * adapter order.
     */
    override fun selectMainPage() {
        resetTabSelection()
        viewMainPage.isSelected = true
        viewMainPage.alpha = 1f
        fragmentSwitchView.setCurrentItem(0)
    }

    override fun selectWatchListTab() {
        resetTabSelection()
        viewMyWatchList.isSelected = true
        viewMyWatchList.alpha = 1f
        fragmentSwitchView.setCurrentItem(1)
    }

    override fun selectMarketsTab() {
        resetTabSelection()
        viewMarkets.isSelected = true
        viewMarkets.alpha = 1f
        fragmentSwitchView.setCurrentItem(2)

    }

    /**
     * Starts the broadcast screen without touching tab state, so whichever tab was highlighted
     * stays highlighted.
     */
    override fun openLiveBroadcast() {
        startActivity(Intent(this, LiveBroadcastActivity::class.java).apply {
            putExtras(Bundle())
        })
    }

    /**
     * Each call builds a new dialog. When it is dismissed, the home fragment at page 0 reloads its
     * data, and nothing happens if that item is null.
     */
    private fun showPrivacyDialog(item: PrivacyPolicyItem) {
        val privacyPolicyDialog = PrivacyPolicyDialog(this, item)

        privacyPolicyDialog.setOnDismissListener {
            (fragmentSwitchView.obtainFragmentAdapter().getItem(0) as HomeFragment?)?.reloadData()
        }

        privacyPolicyDialog.show()
    }

    fun closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * Closes the drawer when it is open at the start edge and opens it otherwise.
     */
    fun toggleDrawer() {
        when (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            true -> closeDrawer()
            false -> openDrawer()
        }
    }

    fun openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START)
    }

    /**
     * Selects the page, then toggles the drawer; when called from an open drawer, this closes it.
     */
    override fun clickMainPageMenu() {
        Logger.log(tag, "onSideMenuClickMainPage()")
        selectMainPage()
        toggleDrawer()
    }

    override fun clickWatchListMenu() {
        Logger.log(tag, "onSideMenuClickMyWatchList()")
        selectWatchListTab()
        toggleDrawer()
    }

    override fun clickMarketsMenu() {
        Logger.log(tag, "onSideMenuClickMarkets()")
        selectMarketsTab()
        toggleDrawer()
    }

    override fun clickLiveBroadcastMenu() {
        Logger.log(tag, "onSideMenuClickLiveBroadcast()")
        openLiveBroadcast()
        toggleDrawer()
    }

    /**
     * Drawer closing is left to the side menu listener, which calls closeDrawer after this.
     */
    override fun openAboutUs() {
        startActivity(AboutUsActivity.createIntent(this, true))
        Logger.log(tag, "onSideMenuClickAboutUs()")
    }

    /**
     * Opens the detail screen for entry 2 of the top symbol list, after converting it through the
     * symbol store. Euro uses entry 1 and gram gold uses entry 3, so the list must hold at least
     * four entries. The config store must also be an AparaPreferences, because this cast, unlike
     * the one in handlePrivacyItem, is not a safe cast.
     */
    override fun openDolarDetail() {
        val topSymbolList = (CoreSdk.getConfigStore() as AparaPreferences).getTopSymbolList()
        Logger.log(tag, "onSideMenuClickDolar()")

        startActivity(
            RalriRaActivity.createIntent(
                this@MainActivity,
                topSymbolList.toSymbols(CoreSdk.getSymbolStore())[2]
            )
        )
    }

    override fun openEuroDetail() {
        val topSymbolList = (CoreSdk.getConfigStore() as AparaPreferences).getTopSymbolList()

        Logger.log(tag, "onSideMenuClickEuro()")

        startActivity(
            RalriRaActivity.createIntent(
                this@MainActivity,
                topSymbolList.toSymbols(CoreSdk.getSymbolStore())[1]
            )
        )
    }

    override fun openGramGoldDetail() {
        val topSymbolList = (CoreSdk.getConfigStore() as AparaPreferences).getTopSymbolList()

        Logger.log(tag, "onSideMenuClickGramGold()")

        startActivity(
            RalriRaActivity.createIntent(
                this@MainActivity,
                topSymbolList.toSymbols(CoreSdk.getSymbolStore())[3]
            )
        )
    }

    companion object
}
