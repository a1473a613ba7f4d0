package com.mirovel.android.apara.modules.home

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.core.module.logging.Logger

/**
 * Drives onViewShow/onViewHide from three conditions: bound, visible on the page and visible in
 * the scroll container.
 */
abstract class HomeStatefulView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Logging TAG
     */
    open val logTag: String
        get() = "HomeStatefulView"

    /**
     * Bound status
     */
    private var isBound = false

    /**
     * Visibility status in scroll container
     */
    private var isVisibleInScroll = false

    /**
     * Shown status
     */
    private var isInShowState = false

    /**
     * Visibility status on page
     */
    private var isVisibleOnPage = true

    /**
     * Current position
     */
    protected var adapterPosition: Int = -1

    /**
     * Called when change its visibility state to hidden
     */
    private fun onHidden() {
        isInShowState = false
        onViewHide()
    }

    /**
     * Called when change its visibility state to show
     */
    private fun onShown() {
        isInShowState = true
        onViewShow()
    }

    /**
     * Checks view is ready to hide or show view
     */
    private fun updateVisibility() {
        // Logged on every change, before any callback fires.
        Logger.logCheck(logTag, "checkShowOrHide: isBinded: " + isBound + " && isVisibleOnFragment: " + isVisibleOnPage + " && isVisibleInScroll: " + isVisibleInScroll + " && isInShowState: " + isInShowState)

        // Show fires once per hidden-to-shown change, but hide fires on every update while any
        // condition is false, so onViewHide can repeat.
        if (isBound && isVisibleOnPage && isVisibleInScroll) {
            if (!isInShowState) {
                onShown()
            }
        } else {
            onHidden()
        }
    }

    // region Bound Status

    fun onBind(adapterPosition: Int) {
        // Position is stored before the update so show/hide logs report the new position.
        this.adapterPosition = adapterPosition
        Logger.logActive(logTag, "onBind $adapterPosition")
        isBound = true
        updateVisibility()
    }

    fun onUnbind(adapterPosition: Int) {
        Logger.logInactive(logTag, "onUnbind $adapterPosition")
        // Unbinding always triggers onViewHide, even if the view was never shown.
        isBound = false
        updateVisibility()
    }

    // endregion

    // region Visibility in Scroll Container

    fun onVisibleInScroll() {
        Logger.logActive(logTag, "onVisibleInScroll")
        isVisibleInScroll = true
        updateVisibility()
    }

    fun onInvisibleInScroll() {
        Logger.logInactive(logTag, "onInvisibileInScroll")
        isVisibleInScroll = false
        updateVisibility()
    }

    // endregion

    // region Visibility on Page

    open fun onPageHide() {
        Logger.logInactive(logTag, "onPageHide")
        isVisibleOnPage = false
        updateVisibility()
    }

    fun onPageShow() {
        Logger.logActive(logTag, "onPageShow")
        isVisibleOnPage = true
        updateVisibility()
    }

    // endregion

    // region Visibility States

    open fun onViewShow() {
        Logger.logView(logTag, "onViewShow $adapterPosition")
    }

    open fun onViewHide() {
        Logger.logObject(logTag, "onViewHide $adapterPosition")
    }

    // endregion
}
