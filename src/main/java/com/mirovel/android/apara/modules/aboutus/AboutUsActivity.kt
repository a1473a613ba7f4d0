/*
 * Shows an about screen whose rows close the screen, open the store listing, open the contact
 * screen or open a statement screen, while the logo image starts another activity. All wiring
 * happens once in onCreate after the layout is set, and two rows are hidden there. The store
 * helper tries the market scheme first and falls back to the web page. createIntent is how other
 * screens launch it, with a boolean extra.
 */
package com.mirovel.android.apara.modules.aboutus

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import app.base.ui.BaseActivity
import app.ui.extensions.setGone
import app.ui.extensions.startSabahActivity
import com.mirovel.android.apara.modules.contactus.ContactUsActivity
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.apara.R

class AboutUsActivity : BaseActivity() {

    private val linearLayoutRateUs by bindView<LinearLayout>(R.id.activityAboutUs_linearLayout_rateUs)
    private val linearLayoutContactUs by bindView<LinearLayout>(R.id.activityAboutUs_linearLayout_contactUs)

    private val linearLayoutReservationStatement by bindView<LinearLayout>(R.id.activityAboutUs_linearLayout_reservationStatement)
    private val linearLayoutPrivacyPolicty by bindView<LinearLayout>(R.id.activityAboutUs_linearLayout_privacyPolicy)
    private val linearLayoutUserAggreement by bindView<LinearLayout>(R.id.activityAboutUs_linearLayout_userAgreement)
    private val linearLayoutBack by bindView<LinearLayout>(R.id.layoutAParaToolbar_linearLayout_back)

    private val imageViewSabah by bindView<ImageView>(R.id.activityAboutUs_imageView_sabah)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bound views are looked up by id in this layout, so it is set before any of them is
        // used.
        setContentView(R.layout.activity_about_us)

        linearLayoutBack.setOnClickListener {
            finish()
        }

        linearLayoutRateUs.setOnClickListener {
            openAppStore()
        }

        linearLayoutContactUs.setOnClickListener {
            openContactUs()
        }

        imageViewSabah.setOnClickListener {
            startSabahActivity()
        }

        linearLayoutReservationStatement.setOnClickListener {
            // Both string resources go in as title and content, which SimpleStatementActivity
            // shows in its title and body views.
            startActivity(SimpleStatementActivity.createIntent(this, getString(R.string.CEKINCE_IBARESI), getString(R.string.BIST_isim_ve_logosu__Koruma_Marka____)))
        }

        // The privacy policy and user agreement rows stay in the layout but are set gone, so they
        // take no space and get no click listener.
        linearLayoutPrivacyPolicty.setGone()
        linearLayoutUserAggreement.setGone()
    }

    private fun openAppStore() {
        // Both the market URI and the web URL name the same package id, and only one of the two
        // intents is started.
        val goToMarket = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=tr.com.apara"))
        val webMarketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=tr.com.apara"))

        // Falls back to the web store page when no market app can handle the intent
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(webMarketIntent)
        }
    }

    private fun openContactUs() {
        val intent = Intent(this, ContactUsActivity::class.java)
        // An empty Bundle is attached, so the contact screen gets an extras bundle with no entries
        // rather than none at all.
        intent.putExtras(Bundle())
        startActivity(intent)
    }

    companion object {

        fun createIntent(context: Context, fromSideMenu: Boolean): Intent {
            // The flag is stored under the key "EXTRA_FROM_SIDEMENU".
            return Intent(context, AboutUsActivity::class.java).putExtra("EXTRA_FROM_SIDEMENU", fromSideMenu)
        }
    }
}
