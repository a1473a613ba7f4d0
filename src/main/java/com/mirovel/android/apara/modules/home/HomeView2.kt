/*
 * Receives loading state, error messages and item lists from HomePresenter2.
 */
package com.mirovel.android.apara.modules.home

interface HomeView2 {
    fun showLoading()
    fun showError(message:String)
    fun showItems(items: List<HomeItem>, replace: Boolean = false)
}
