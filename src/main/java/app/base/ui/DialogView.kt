/*
 * Contract for views that can show and dismiss a progress indicator.
 */
package app.base.ui

interface DialogView {

    fun showProgress()

    fun dismissProgress()
}
