/*
 * A FrameLayout whose own three children (content frame, message column and spinner) are created
 * in init. Children inflated from the layout therefore start at index 3, and they are moved into
 * the content frame once inflation ends. Every public show method goes through show, which sets
 * all three visibilities together, so only showProgress combines two states. showError and
 * showEmpty return the one shared MessageState, whose setters write straight into the message
 * views.
 */
package cv

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Loading / content / message view. The children given in the layout are the content; loading is
 * a centered spinner, error and empty states a message with an optional button (e.g. retry).
 * Progress shows the spinner over the visible content. The content children are moved into one
 * frame that the states show or hide, so each child keeps the visibility its screen gave it.
 */
class StateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val loadingView = ProgressBar(context)
    private val messageView = TextView(context).apply { gravity = Gravity.CENTER }
    private val button = Button(context)
    private val messageContainer = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        addView(messageView)
        addView(button)
    }
    private val messageState = MessageState()
    private val contentView = FrameLayout(context)

    init {
        addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(messageContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(loadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        show(content = true, loading = false, message = false)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Indexes 0 to 2 hold the views added in init. Each inflated child is removed from index 3
        // and re-added to contentView, so the loop ends when only those three remain. Example: two
        // inflated children make childCount 5, so the loop runs twice.
        while (childCount > 3) getChildAt(3).let { removeViewAt(3); contentView.addView(it) }
    }

    fun showContent() = show(content = true, loading = false, message = false)

    fun showLoading() = show(content = false, loading = true, message = false)

    fun showProgress() {
        show(content = true, loading = true, message = false)
        // bringToFront moves the spinner to the end of the child list, so it draws over the
        // content frame.
        loadingView.bringToFront()
    }

    /** Message with a button once a text or listener is set. */
    fun showError(): MessageState = showMessage()

    /** Message without a button. */
    fun showEmpty(): MessageState = showMessage()

    private fun showMessage(): MessageState {
        // Clears the text, the listener and the button, so nothing from the previous message
        // shows. The caller sets them again on the returned MessageState.
        messageView.text = null
        button.text = null
        button.setOnClickListener(null)
        button.visibility = View.GONE
        show(content = false, loading = false, message = true)
        return messageState
    }

    private fun show(content: Boolean, loading: Boolean, message: Boolean) {
        contentView.visibility = if (content) View.VISIBLE else View.GONE
        loadingView.visibility = if (loading) View.VISIBLE else View.GONE
        messageContainer.visibility = if (message) View.VISIBLE else View.GONE
    }

    inner class MessageState {
        fun setMessage(message: String) {
            messageView.text = message
        }

        fun setButtonText(text: String) {
            button.text = text
            button.visibility = View.VISIBLE
        }

        fun setOnButtonClickListener(onClickListener: View.OnClickListener) {
            button.setOnClickListener(onClickListener)
            button.visibility = View.VISIBLE
        }
    }
}
