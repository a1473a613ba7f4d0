/*
 * Shows the onboarding tutorial as swipeable ViewPager pages, with four indicator dots and a skip
 * button. onCreate builds a TutorialPresenter that uses this activity as its TutorialView, asks it
 * for the page data, then installs an adapter that reads tutorialElements on demand. The presenter
 * pushes data back through showTutorialElements. On skip, the presenter calls
 * finishWithPrivacyResult, which passes the privacy extras on to the main activity and closes this
 * one.
 */
package com.mirovel.android.apara.modules.tutorial

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.mirovel.android.apara.config.AparaComponentHolder
import com.mirovel.android.apara.util.getExtra
import com.mirovel.android.apara.R
import app.ui.extensions.startMainActivity
import app.base.ui.BaseActivity

public class TutorialActivity : BaseActivity(), TutorialView {
    /**
     * Backing list for the pager adapter. It is replaced only through showTutorialElements and is
     * read by getCount and instantiateItem on every call.
     */
    var tutorialElements: List<TutorialElementData> = ArrayList()
        private set

    private lateinit var presenter: TutorialPresenter

    // Views of activity_tutorial
    private val activityTutorial_viewPager: ViewPager get() = findViewById(R.id.activityTutorial_viewPager)
    /**
     * Each getter runs findViewById on every access, so these are usable only after
     * setContentView.
     */
    private val activityTutorial_imageView_pageIndicator0: ImageView get() = findViewById(R.id.activityTutorial_imageView_pageIndicator0)
    private val activityTutorial_imageView_pageIndicator1: ImageView get() = findViewById(R.id.activityTutorial_imageView_pageIndicator1)
    private val activityTutorial_imageView_pageIndicator2: ImageView get() = findViewById(R.id.activityTutorial_imageView_pageIndicator2)
    private val activityTutorial_imageView_pageIndicator3: ImageView get() = findViewById(R.id.activityTutorial_imageView_pageIndicator3)
    private val activityTutorial_linearLayout_skip: LinearLayout get() = findViewById(R.id.activityTutorial_linearLayout_skip)

    override fun showTutorialElements(tutorialElementList: List<TutorialElementData>) {
        tutorialElements = tutorialElementList

        // The safe call matters. In onCreate the presenter delivers data before the adapter is
        // set, so that first delivery only fills the list, and the adapter reads it once attached.
        activityTutorial_viewPager.adapter?.notifyDataSetChanged()
    }

    override fun finishWithPrivacyResult() {
        // Missing extras fall back to -1 and false; the elvis also covers a null returned by
        // getExtra.
        val itemIndex = getExtra("EXTRAS_PRIVACY_ITEM_INDEX", -1) ?: -1
        val shouldShowPrivacyDialog = getExtra("EXTRAS_SHOULD_SHOW_PRIVACY_DIALOG", false) ?: false
        startMainActivity(itemIndex, shouldShowPrivacyDialog)

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // From Lollipop on, the window draws its own transparent status bar behind the content and
        // makes the navigation bar translucent. Older versions only get a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        setContentView(R.layout.activity_tutorial)

        // The presenter must exist before loadTutorialElements and before the skip listener can
        // call it.
        presenter = TutorialProvider.builder()
            .setView(this)
            .appComponent(AparaComponentHolder.components)
            .build()
            .get()

        // Passes getString so the presenter can turn string resource ids into text. This runs
        // synchronously and reaches showTutorialElements before the adapter below exists.
        presenter.loadTutorialElements { getString(it) }

        activityTutorial_viewPager.apply {
            adapter = object : PagerAdapter() {
                override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
                override fun getCount(): Int = tutorialElements.size
                // Builds a new page view for each position, so each page's image is set or hidden
                // exactly once. A null title or null content shows as empty text. The returned
                // view is itself the key object, which is why isViewFromObject compares by
                // equality.
                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    return TutorialElementView(this@TutorialActivity).apply {
                        setTitle(tutorialElements[position].title ?: "")
                        setContent(tutorialElements[position].content ?: "")
                        if (tutorialElements[position].smallImageResId != null) {
                            setSmallImage(tutorialElements[position].smallImageResId!!)
                        } else {
                            hideSmallImage()
                        }
                        // Gives each page a distinct tag, for example tutorialElement2 for
                        // position 2.
                        setTag("tutorialElement$position")

                        container.addView(this)
                    }
                }

                override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
            }
        }

        activityTutorial_viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            // Updates the dots while dragging. Position is the first visible page, so exactly one
            // of the four dots is selected for positions 0 to 3, and none would be for a fifth
            // page.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                activityTutorial_imageView_pageIndicator0.apply {
                    isSelected = position == 0
                }
                activityTutorial_imageView_pageIndicator1.apply {
                    isSelected = position == 1
                }
                activityTutorial_imageView_pageIndicator2.apply {
                    isSelected = position == 2
                }
                activityTutorial_imageView_pageIndicator3.apply {
                    isSelected = position == 3
                }
            }

            override fun onPageSelected(position: Int) { }
        })

        // Skip goes through the presenter, which records the tutorial as shown and then calls
        // finishWithPrivacyResult.
        activityTutorial_linearLayout_skip.setOnClickListener {
            presenter.skip()
        }
    }
}
