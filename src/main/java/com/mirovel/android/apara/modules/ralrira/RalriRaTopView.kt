/*
 * Builds the top section of a detail screen, showing texts for a description, symbol code, last
 * value, last update and daily change, plus favorite, alert and technical analysis icons and a
 * SymbolChartView. The init block inflates the layout into this frame and wires five period tabs.
 * A tapped tab first clears every tab through resetPeriodSelection, then highlights itself and
 * passes a Timeframe to the chart. Callers fill the texts through setters and hand RalriRa data to
 * the chart with showRalriRa. They also register callbacks for the three icons. The favorite
 * icon's visibility and its image are set by separate methods, so the order of calls decides what
 * the user sees.
 */
package com.mirovel.android.apara.modules.ralrira

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mirovel.android.core.model.ValueDirection
import app.technical.analysis.Timeframe
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa
import com.mirovel.android.apara.R

class RalriRaTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These properties refer by ID to children of the layout that the init block inflates into
     * this view.
     */
    private val textViewDescription: TextView by bindView(R.id.layoutRalriRaTop_textView_description)
    private val textViewSymbolCode: TextView by bindView(R.id.layoutRalriRaTop_textView_symbolCode)
    private val imageViewTechnicalAnalysis: ImageView by bindView(R.id.layoutRalriRaTop_imageView_technicalAnalysis)
    private val textViewLast: TextView by bindView(R.id.layoutRalriRaTop_textView_last)
    private val textViewDailyChange: TextView by bindView(R.id.layoutRalriRaTop_textView_dailyChange)
    private val textViewLastUpdate: TextView by bindView(R.id.layoutRalriRaTop_imageView_lastUpdate)
    private val imageViewFavorite: ImageView by bindView(R.id.layoutRalriRaTop_imageView_favorite)
    private val imageViewAlert: ImageView by bindView(R.id.layoutRalriRaTop_imageView_alert)
    private val imageViewDailyChangeArrow: ImageView by bindView(R.id.layoutRalriRaTop_imageView_dailyChangeArrow)
    private val symbolChartView: SymbolChartView by bindView(R.id.layoutRalriRaTop_symbolChartView)
    private val textView1s: TextView by bindView(R.id.layoutRalriRaTop_textView_1s)
    private val textView1g: TextView by bindView(R.id.layoutRalriRaTop_textView_1g)
    private val textView1h: TextView by bindView(R.id.layoutRalriRaTop_textView_1h)
    private val textView1a: TextView by bindView(R.id.layoutRalriRaTop_textView_1a)
    private val textView1y: TextView by bindView(R.id.layoutRalriRaTop_textView_1y)

    init {
        // The layout is attached to this frame before any listener is set, because the listeners
        // below reach its child views through the bound properties.
        View.inflate(context, R.layout.layout_symbol_detail_top, this)
        // Period tabs: each one highlights itself and switches the chart's timeframe
        textView1s.setOnClickListener {
            // Clearing all five tabs first means only the tapped tab stays selected and blue,
            // whichever tab was active before.
            resetPeriodSelection()
            textView1s.isSelected = true
            textView1s.setTextColor(ContextCompat.getColor(context, R.color.blue))
            symbolChartView.changePeriod(Timeframe.SAATLIK)
        }
        textView1g.setOnClickListener {
            resetPeriodSelection()
            textView1g.isSelected = true
            textView1g.setTextColor(ContextCompat.getColor(context, R.color.blue))
            symbolChartView.changePeriod(Timeframe.GUNLUK)
        }
        textView1h.setOnClickListener {
            resetPeriodSelection()
            textView1h.isSelected = true
            textView1h.setTextColor(ContextCompat.getColor(context, R.color.blue))
            symbolChartView.changePeriod(Timeframe.HAFTALIK)
        }
        textView1a.setOnClickListener {
            resetPeriodSelection()
            textView1a.isSelected = true
            textView1a.setTextColor(ContextCompat.getColor(context, R.color.blue))
            symbolChartView.changePeriod(Timeframe.AYLIK)
        }
        textView1y.setOnClickListener {
            resetPeriodSelection()
            textView1y.isSelected = true
            textView1y.setTextColor(ContextCompat.getColor(context, R.color.blue))
            symbolChartView.changePeriod(Timeframe.YILLIK)
        }
        // The default highlight goes to textView1g, but changePeriod is not called here, so the
        // chart keeps whatever timeframe it starts with until a tab is tapped.
        textView1g.isSelected = true
        textView1g.setTextColor(ContextCompat.getColor(context, R.color.blue))
    }

    /**
     * Each call replaces any earlier click listener on the alert icon, so only the most recent
     * callback runs.
     */
    fun setOnAlarmClickListener(listener: () -> Unit) {
        imageViewAlert.setOnClickListener {
            listener()
        }
    }

    fun setOnFavoriteClickListener(listener: () -> Unit) {
        imageViewFavorite.setOnClickListener {
            listener()
        }
    }

    fun setOnTechnicalAnalysisClickListener(listener: () -> Unit) {
        imageViewTechnicalAnalysis.setOnClickListener {
            listener()
        }
    }

    /**
     * Sets all five tabs to unselected with grey text and leaves the chart's timeframe unchanged.
     * Calling it on its own leaves no tab highlighted.
     */
    fun resetPeriodSelection() {
        textView1s.isSelected = false
        textView1s.setTextColor(ContextCompat.getColor(context, R.color.brown_grey_three))
        textView1g.isSelected = false
        textView1g.setTextColor(ContextCompat.getColor(context, R.color.brown_grey_three))
        textView1h.isSelected = false
        textView1h.setTextColor(ContextCompat.getColor(context, R.color.brown_grey_three))
        textView1a.isSelected = false
        textView1a.setTextColor(ContextCompat.getColor(context, R.color.brown_grey_three))
        textView1y.isSelected = false
        textView1y.setTextColor(ContextCompat.getColor(context, R.color.brown_grey_three))
    }

    fun setDescription(description: String) {
        textViewDescription.text = description
    }

    fun setLast(text: String) {
        textViewLast.text = text
    }

    fun setLastUpdate(text: String) {
        textViewLastUpdate.text = text
    }

    /**
     * Unlike setFavorite, this also makes the icon visible again after hideFavorite.
     */
    fun showAddToFavorite() {
        imageViewFavorite.setVisible()
        imageViewFavorite.setImageResource(R.drawable.icon_add_grey)
    }

    /**
     * Shows the same delete icon that setFavorite(true) sets, and also makes the icon visible.
     */
    fun showRemoveFromFavorite() {
        imageViewFavorite.setVisible()
        imageViewFavorite.setImageResource(R.drawable.icon_delete_symbol)
    }

    fun hideAlert() {
        imageViewAlert.setGone()
    }

    fun hideFavorite() {
        imageViewFavorite.setGone()
    }

    fun showAlert() {
        imageViewAlert.setVisible()
    }

    /**
     * The data is only passed to the chart, and no text in this view is updated from it.
     */
    fun showRalriRa(ralriRa: RalriRa) {
        symbolChartView.showRalriRa(ralriRa)
    }

    fun setSymbolCode(symbolCode: String) {
        textViewSymbolCode.text = symbolCode
    }

    /**
     * The text is set the same way for every direction, and only its color and the arrow depend on
     * valueDirection. For example, NEGATIVE with "-1,25%" shows that text in red with the red down
     * arrow.
     */
    fun setDailyChange(valueDirection: ValueDirection, text: String) {
        textViewDailyChange.text = text
        when(valueDirection) {
            ValueDirection.POSITIVE -> {
                textViewDailyChange.setTextColor(ContextCompat.getColor(context, R.color.green))
                imageViewDailyChangeArrow.setImageResource(R.drawable.icon_up_green)
            }
            ValueDirection.NEGATIVE -> {
                textViewDailyChange.setTextColor(ContextCompat.getColor(context, R.color.red))
                imageViewDailyChangeArrow.setImageResource(R.drawable.icon_down_red)
            }
            else -> {
                textViewDailyChange.setTextColor(ContextCompat.getColor(context, R.color.brown_grey))
                imageViewDailyChangeArrow.setImageResource(R.drawable.icon_same_grey)
            }
        }
    }

    /**
     * Changes only the image. If hideFavorite was called earlier, the icon stays hidden, so call
     * showAddToFavorite or showRemoveFromFavorite when it must also become visible.
     */
    fun setFavorite(isFavorite: Boolean) {
        if (isFavorite)
            imageViewFavorite.setImageResource(R.drawable.icon_delete_symbol)
        else
            imageViewFavorite.setImageResource(R.drawable.icon_add_grey)
    }
}
