/*
 * Error handler for Rx subscriptions: it logs the throwable, hides the view's progress, then shows
 * the error.
 */
package app.ui.extensions

import app.base.ui.MessageView
import app.core.module.logging.Logger
import io.reactivex.functions.Consumer

class ErrorConsumer(private val presenter: MessageView): Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Logger.log(throwable)
        presenter.dismissProgress()
        presenter.showError(throwable)
    }
}
