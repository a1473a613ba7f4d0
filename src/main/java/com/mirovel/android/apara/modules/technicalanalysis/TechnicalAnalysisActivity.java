/*
 * Shows a stock chart with technical indicators for one symbol passed in the launching intent, and
 * lets the user change bar count, period, date range, currency, chart type and indicators, draw
 * trend tools and share a screenshot. Setup runs in a fixed order: the symbol and permission are
 * read, the presenter and view helper are built, indicators are registered with both, and defaults
 * are applied before the first load. The presenter reports load state through chartListener, which
 * swaps the state layout and enables or disables controls. The view helper reports chart events
 * through chartDataListener, which fills the value readout and keeps the selected date range in
 * step.
 */
package com.mirovel.android.apara.modules.technicalanalysis;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kotlin.Unit;

import org.parceler.Parcels;

import lib.parcel.ParcelUtils;

import app.base.ui.BaseActivity;
import app.core.module.util.AppDimens;
import app.core.module.logging.Logger;
import app.technical.analysis.Currency;
import app.technical.analysis.IndicatorFactory;
import app.technical.analysis.IndicatorKey;
import app.technical.analysis.CandleBar;
import app.technical.analysis.RangeType;
import app.technical.analysis.Timeframe;
import app.technical.analysis.TechnicalAnalysisProperties;
import indicator.presenter.SymbolGraphIndicatorPresenterView;
import indicator.presenter.SymbolGraphIndicatorPresenter;
import app.net.CloudErrorType;
import app.date.DateTime;
import app.date.DateUtils;
import app.collect.parse.NumberParser;

import com.mirovel.android.apara.modules.technicalanalysis.indicator.ChartListener;
import com.mirovel.android.apara.modules.technicalanalysis.indicator.TechnicalAnalysisViewHelper;
import com.mirovel.android.apara.modules.technicalanalysis.indicator.style.ChartPartAppearance;
import com.mirovel.android.apara.modules.technicalanalysis.indicator.style.ChartPartPosition;
import com.mirovel.android.apara.modules.technicalanalysis.indicator.style.ChartType;
import com.mirovel.android.apara.modules.technicalanalysis.indicator.style.CrosshairData;
import com.mirovel.android.apara.modules.technicalanalysis.indicator.style.CrosshairStyle;
import com.mirovel.android.apara.modules.technicalanalysis.indicator.style.DateFormatConfig;
import com.mirovel.android.apara.modules.technicalanalysis.indicator.style.IndicatorStyle;
import com.mirovel.android.apara.modules.technicalanalysis.indicator.style.IndicatorSettings;
import com.mirovel.android.apara.modules.technicalanalysis.indicator.style.IndicatorViewData;
import com.mirovel.android.apara.modules.technicalanalysis.indicator.style.IndicatorViewDataFactory;
import com.mirovel.android.apara.modules.technicalanalysis.indicator.style.LineData;
import com.mirovel.android.apara.uikit.alarm.AlarmStatus;
import com.mirovel.android.apara.uikit.customswitch.AparaCustomSwitch;
import com.mirovel.android.apara.uikit.genericselection.DatePickerFragment;
import com.mirovel.android.apara.uikit.genericselection.GenericSelectionDialog;
import com.mirovel.android.core.configuration.model.ModulePermission;
import com.mirovel.android.core.configuration.model.ModulePermissionTechnicalAnalysis;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.view.stockchart.StockChartView;
import com.mirovel.android.apara.R;

import cv.StateLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Holds the presenter, the view helper and the current period, indicator pane and date range as
 * mutable state; all of it is written and read on the UI thread through the click handlers and the
 * two listener objects.
 */
public class TechnicalAnalysisActivity extends BaseActivity {

    @BindView(R.id.activityTechnicalAnalysis_relativeLayout_container)
    RelativeLayout relativeLayout_container;
    @BindView(R.id.activityTechnicalAnalysis_stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.activityTechnicalAnalysis_stockChartView)
    StockChartView stockChartView;
    @BindView(R.id.activityTechnicalAnalysis_switchCompat)
    AparaCustomSwitch mirovelCustomSwitch;
    @BindView(R.id.activityTechnicalAnalysis_linearLayout_switchContainer)
    LinearLayout switchContainer;
    @BindView(R.id.activityTechnicalAnalysis_textView_startDateSelect)
    TextView textView_startDateSelect;
    @BindView(R.id.activityTechnicalAnalysis_textView_endDateSelect)
    TextView textView_endDateSelect;
    @BindView(R.id.activityTechnicalAnalysis_imageButton_dateSelectOpen)
    ImageButton imageButton_dateSelectOpen;
    @BindView(R.id.activityTechnicalAnalysis_imageButton_dateSelectClose)
    ImageButton imageButton_dateSelectClose;
    @BindView(R.id.activityTechnicalAnalysis_textView_barSelect)
    TextView textView_barSelect;
    @BindView(R.id.activityTechnicalAnalysis_textView_periodSelect)
    TextView textView_periodSelect;
    @BindView(R.id.activityTechnicalAnalysis_imageButton_symbolSeriesType)
    ImageButton imageButton_symbolSeriesType;
    @BindView(R.id.activityTechnicalAnalysis_textView_indicatorSwitchCurrentName)
    TextView textView_indicatorSwitchName;
    @BindView(R.id.activityTechnicalAnalysis_textView_indicatorSwitchChartPart)
    TextView textView_indicatorSwitchChartPart;
    @BindView(R.id.activityTechnicalAnalysis_imageButton_indicatorPrevious)
    ImageButton imageButton_indicatorPrevious;
    @BindView(R.id.activityTechnicalAnalysis_imageButton_indicatorNext)
    ImageButton imageButton_indicatorNext;
    @BindView(R.id.activityTechnicalAnalysis_textView_symbol)
    TextView textView_symbol;
    @BindView(R.id.activityTechnicalAnalysis_textView_description)
    TextView textView_description;
    @BindView(R.id.activityTechnicalAnalysis_textView_addTrend)
    TextView textView_addTrend;
    @BindView(R.id.activityTechnicalAnalysis_imageButton_share)
    ImageButton imageButton_share;
    /**
     * Fourteen readout slots filled in order by onCrosshairChanged; setDisplayValue indexes this
     * list directly, so the number of entries shown for one crosshair position must stay within
     * these fourteen views.
     */
    @BindViews({R.id.activityTechnicalAnalysis_textView_indicatorDisplayFirst,
            R.id.activityTechnicalAnalysis_textView_indicatorDisplaySecond,
            R.id.activityTechnicalAnalysis_textView_indicatorDisplayThird,
            R.id.activityTechnicalAnalysis_textView_indicatorDisplayFourth,
            R.id.activityTechnicalAnalysis_textView_indicatorDisplayFifth,
            R.id.activityTechnicalAnalysis_textView_indicatorDisplaySixth,
            R.id.activityTechnicalAnalysis_textView_indicatorDisplaySeventh,
            R.id.activityTechnicalAnalysis_textView_indicatorDisplayEigth,
            R.id.activityTechnicalAnalysis_textView_indicatorDisplayNinth,
            R.id.activityTechnicalAnalysis_textView_indicatorDisplayTenth,
            R.id.activityTechnicalAnalysis_textView_indicatorDisplayEleventh,
            R.id.activityTechnicalAnalysis_textView_indicatorDisplayTwelveth,
            R.id.activityTechnicalAnalysis_textView_indicatorDisplayThirteenth,
            R.id.activityTechnicalAnalysis_textView_indicatorDisplayFourteenth})
    protected List<TextView> displayValueTextViewList;
    @BindView(R.id.activityTechnicalAnalysis_textView_currency)
    TextView textViewCurrency;
    @BindView(R.id.activityTechnicalAnalysis_linearLayout_dateSelectContainer)
    LinearLayout linearLayout_dateSelectContainer;

    /**
     * Presenter that owns the IndicatorSettings used for loading (interval, count, currency,
     * range, indicator keys); each start() call begins a new load whose outcome arrives in
     * chartListener. Created in attachFocusView.
     */
    private SymbolGraphIndicatorPresenter chartController;
    /**
     * View helper that draws the data on stockChartView, keeps the displayed indicators and
     * reports chart events to chartDataListener. Also created in attachFocusView.
     */
    private TechnicalAnalysisViewHelper chartManager;
    /**
     * Permission flags read from the intent; they decide whether volume, trend drawing and date
     * selection are available.
     */
    private ModulePermissionTechnicalAnalysis permission;

    /**
     * Receives load results from the presenter: onEmpty while loading, onSuccess with the bars,
     * onError with the failure kind. Each branch sets the state layout and the enabled state of
     * the controls.
     */
    private SymbolGraphIndicatorPresenterView chartListener = new SymbolGraphIndicatorPresenterView() {
        @Override
        public void onEmpty() {
            Logger.debug("TechnicalAnalysisActivity", "onStart");
            stateLayout.showLoading();
            // Controls stay disabled during a load, so no second start() can be triggered from the
            // UI until success or error re-enables them.
            disableControls();
        }

        @Override
        public void onSuccess(TechnicalAnalysisProperties properties, List<CandleBar> candleBars, DateTime requestedStart, DateTime requestedEnd, Currency currency) {
            Logger.info("TechnicalAnalysisActivity", "onComplete");
            // Bars go to the view helper before the content view is shown, so the chart has data
            // when it becomes visible.
            chartManager.setData(candleBars);
            // the label follows the currency the data came in (non-BIST symbols stay in TL)
            textViewCurrency.setText(currency == Currency.DEFAULT ? "₺" : "$");
            stateLayout.showContent();
            enableControls();
        }

        @Override
        public void onError(CloudErrorType errorType) {
            Logger.debug("TechnicalAnalysisActivity", "onError");
            // Controls are re-enabled on failure too, so the user can change settings and load
            // again.
            enableControls();

            // Each known error kind maps to its own string resource; any other kind falls through
            // to the fixed message below.
            String errorMessage;
            if (errorType == CloudErrorType.FAIL_CONNECTION) {
                errorMessage = getString(R.string.Uygulama_calismak_icin_internet___);
            } else if (errorType == CloudErrorType.FAIL_SERVER) {
                errorMessage = getString(R.string.Sunucudan_veri_alinamadi___);
            } else if (errorType == CloudErrorType.FAIL_PARSE) {
                errorMessage = getString(R.string.Veri_isleme_sirasinda_bir_hata___);
            } else {
                errorMessage = "Grafik yüklenirken bir hata oluştu. Lütfen tekrar deneyiniz.";
            }

            stateLayout.showError().setMessage(errorMessage);
        }
    };

    private Symbol symbol;

    /**
     * Range last reported by the chart in onRangeChanged; used as the starting value for the date
     * pickers and to reset the selection when the date panel is toggled.
     */
    private DateTime defaultStartDate;
    private DateTime defaultEndDate;

    /**
     * Range being picked in the date panel; it only reaches the presenter once onClickDateApprove
     * accepts it.
     */
    private DateTime selectedStartDate;
    private DateTime selectedEndDate;

    /**
     * Current bar period; it also chooses the crosshair date format and which range limit applies
     * in onClickDateApprove.
     */
    private Timeframe period;

    /**
     * Which chart pane, upper or lower, the indicator next, previous and name controls act on.
     */
    private ChartPartPosition indicatorPlacement;

    /**
     * Receives events from the view helper: indicator changes per pane, crosshair moves, chart
     * type changes and the loaded date range.
     */
    private ChartListener chartDataListener = new ChartListener() {
        @Override
        public void onLowerIndicatorChanged(IndicatorViewData indicatorViewData) {
            // The name label only tracks the pane currently selected, so a change in the other
            // pane leaves the label alone; a null lower indicator means the volume pane is
            // showing.
            if (indicatorPlacement == ChartPartPosition.LOWER) {
                if (indicatorViewData == null) {
                    textView_indicatorSwitchName.setText("VOLUME");
                } else {
                    textView_indicatorSwitchName.setText(indicatorViewData.getName());
                }
            }
        }

        @Override
        public void onUpperIndicatorChanged(IndicatorViewData indicatorViewData) {
            if (indicatorPlacement == ChartPartPosition.UPPER) {
                textView_indicatorSwitchName.setText(indicatorViewData.getName());
            }
        }

        @Override
        public void onCrosshairChanged(CrosshairData crosshairData) {
            // Slots 0 to 5 are fixed: date, value, open, close, high and low. Price values use the
            // symbol's digit count; high is drawn green and low red.
            setDisplayValue(0, "Tarih", DateUtils.formatLocalized(crosshairData.getDate(),
                    chartManager.getChartStyle().getOptions().getFormatForInterval(period)), getResources().getColor(R.color.white));
            NumberParser valueNumber = NumberParser.parse(crosshairData.getValue());
            valueNumber.setDigitCount(symbol.getDigitCount());
            setDisplayValue(1, "Değer", valueNumber.toString(), getResources().getColor(R.color.white));
            NumberParser openNumber = NumberParser.parse(crosshairData.getOpen());
            openNumber.setDigitCount(symbol.getDigitCount());
            setDisplayValue(2, "Açılış", openNumber.toString(), getResources().getColor(R.color.white));
            NumberParser closeNumber = NumberParser.parse(crosshairData.getClose());
            closeNumber.setDigitCount(symbol.getDigitCount());
            setDisplayValue(3, "Kapanış", closeNumber.toString(), getResources().getColor(R.color.white));
            NumberParser highNumber = NumberParser.parse(crosshairData.getHigh());
            highNumber.setDigitCount(symbol.getDigitCount());
            setDisplayValue(4, "Yüksek", highNumber.toString(), getResources().getColor(R.color.green));
            NumberParser lowNumber = NumberParser.parse(crosshairData.getLow());
            lowNumber.setDigitCount(symbol.getDigitCount());
            setDisplayValue(5, "Düşük", lowNumber.toString(), getResources().getColor(R.color.red));
            Logger.debug("TechnicalAnalysisActivity", "currentActiveIndicatorLower: " + chartManager.getLowerIndicator());
            // Indicator entries fill the slots after the six fixed ones in order: upper indicator
            // points, then volume, then lower indicator points, then extra indicators. For
            // example, with one upper indicator holding three nonzero points, those take slots 6
            // to 8 and volume goes to slot 9.
            int displayValueIndex = 6;

            for (int i = 0; i < crosshairData.getUpperIndicators().size(); i++) {
                for (int j = 0; j < crosshairData.getUpperIndicators().get(i).getPoints().size(); j++) {
                    // Upper points whose value is exactly 0.0 are skipped and take no slot.
                    if (crosshairData.getUpperIndicators().get(i).getPoints().get(j).getValue() == 0.0) {
                        continue;
                    }
                    NumberParser pointNumber = NumberParser.parse(crosshairData.getUpperIndicators().get(i).getPoints().get(j).getValue());
                    pointNumber.setDigitCount(crosshairData.getUpperIndicators().get(i).getPoints().get(j).getSeriesIndex());
                    setDisplayValue(displayValueIndex, crosshairData.getUpperIndicators().get(i).getPoints().get(j).getName(), pointNumber.toString(), crosshairData.getUpperIndicators().get(i).getPoints().get(j).getColor());
                    displayValueIndex++;
                }
            }

            // volume is shown only while no lower indicator is active
            if (chartManager.getLowerIndicator() == null && crosshairData.getVolume() != 0) {
                NumberParser volumeNumber = NumberParser.parse(crosshairData.getVolume());
                volumeNumber.setDigitCount(symbol.getDigitCount());
                setDisplayValue(displayValueIndex, "Hacim", volumeNumber.toString(), getResources().getColor(R.color.red));
                displayValueIndex++;
            }

            // Lower points follow the same rule, skipping exact zero values.
            for (int i = 0; i < crosshairData.getLowerIndicators().size(); i++) {
                for (int j = 0; j < crosshairData.getLowerIndicators().get(i).getPoints().size(); j++) {
                    if (crosshairData.getLowerIndicators().get(i).getPoints().get(j).getValue() == 0.0) {
                        continue;
                    }
                    NumberParser pointNumber = NumberParser.parse(crosshairData.getLowerIndicators().get(i).getPoints().get(j).getValue());
                    pointNumber.setDigitCount(crosshairData.getLowerIndicators().get(i).getPoints().get(j).getSeriesIndex());
                    setDisplayValue(displayValueIndex, crosshairData.getLowerIndicators().get(i).getPoints().get(j).getName(), pointNumber.toString(), crosshairData.getLowerIndicators().get(i).getPoints().get(j).getColor());
                    displayValueIndex++;
                }
            }

            // Extra indicator points are shown without the zero check, so a 0.0 value still takes
            // a slot.
            for (int i = 0; i < crosshairData.getExtraIndicators().size(); i++) {
                for (int j = 0; j < crosshairData.getExtraIndicators().get(i).getPoints().size(); j++) {
                    NumberParser pointNumber = NumberParser.parse(crosshairData.getExtraIndicators().get(i).getPoints().get(j).getValue());
                    pointNumber.setDigitCount(crosshairData.getExtraIndicators().get(i).getPoints().get(j).getSeriesIndex());
                    setDisplayValue(displayValueIndex, crosshairData.getExtraIndicators().get(i).getPoints().get(j).getName(), pointNumber.toString(), crosshairData.getExtraIndicators().get(i).getPoints().get(j).getColor());
                    displayValueIndex++;
                }
            }

            // Blanks every slot the current crosshair position did not use, so values from a
            // previous position with more entries do not linger.
            clearDisplayValuesFrom(displayValueIndex);
        }

        @Override
        public void onChartTypeChanged(ChartType chartType) {
            // Any chart type other than these three leaves the button icon unchanged.
            if (chartType == ChartType.CANDLE) {
                imageButton_symbolSeriesType.setImageResource(R.drawable.icon_ta_candle);
            } else if (chartType == ChartType.BAR) {
                imageButton_symbolSeriesType.setImageResource(R.drawable.icon_ta_bar);
            } else if (chartType == ChartType.LINE) {
                imageButton_symbolSeriesType.setImageResource(R.drawable.icon_ta_line);
            }
        }

        // Each range the chart reports overwrites both the default and the selected range, so an
        // unapproved pick in the date panel is replaced whenever new data arrives.
        @Override
        public void onRangeChanged(DateTime startDate, DateTime endDate) {
            textView_startDateSelect.setText(DateUtils.formatLocalized(startDate, "DD.MM.YYYY"));
            textView_endDateSelect.setText(DateUtils.formatLocalized(endDate, "DD.MM.YYYY"));

            defaultStartDate = startDate;
            defaultEndDate = endDate;

            selectedStartDate = defaultStartDate;
            selectedEndDate = defaultEndDate;
        }
    };

    /**
     * Restores every control disabled in disableControls; the two methods must list the same views
     * or one stays stuck in the wrong state.
     */
    private void enableControls() {
        imageButton_symbolSeriesType.setEnabled(true);
        imageButton_indicatorNext.setEnabled(true);
        imageButton_indicatorPrevious.setEnabled(true);
        imageButton_dateSelectClose.setEnabled(true);
        imageButton_dateSelectOpen.setEnabled(true);
        textView_indicatorSwitchChartPart.setEnabled(true);
        textView_startDateSelect.setEnabled(true);
        textView_endDateSelect.setEnabled(true);
        textView_addTrend.setEnabled(true);
        textView_barSelect.setEnabled(true);
        textView_periodSelect.setEnabled(true);

        textView_indicatorSwitchName.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Besides disabling input, this also clears the readout, since its values belong to data that
     * is being replaced.
     */
    private void disableControls() {
        imageButton_symbolSeriesType.setEnabled(false);
        imageButton_indicatorNext.setEnabled(false);
        imageButton_indicatorPrevious.setEnabled(false);
        imageButton_dateSelectClose.setEnabled(false);
        imageButton_dateSelectOpen.setEnabled(false);
        textView_indicatorSwitchChartPart.setEnabled(false);
        textView_startDateSelect.setEnabled(false);
        textView_endDateSelect.setEnabled(false);
        textView_addTrend.setEnabled(false);
        textView_barSelect.setEnabled(false);
        textView_periodSelect.setEnabled(false);

        textView_indicatorSwitchName.setTextColor(getResources().getColor(R.color.white));

        clearDisplayValues();
    }

    private void clearDisplayValues() {
        for (int i = 0; i < displayValueTextViewList.size(); i++) {
            displayValueTextViewList.get(i).setText("");
        }
    }

    /**
     * Builds one readout line as "label: value", with the label at 8sp and the value at 10sp
     * converted to pixels, and applies the color to the whole line. The view is made visible and
     * its background set transparent each time.
     */
    private void setDisplayValue(int index, String label, String value, int color) {
        TextView view = displayValueTextViewList.get(index);

        String fullLabelText = label + ": ";
        SpannableString fullLabel = new SpannableString(fullLabelText);
        fullLabel.setSpan(new AbsoluteSizeSpan(AppDimens.SP.toPixels(this, 8)), 0, fullLabelText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableString valueLabel = new SpannableString(value);
        valueLabel.setSpan(new AbsoluteSizeSpan(AppDimens.SP.toPixels(this, 10)), 0, value.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        CharSequence charSequence = TextUtils.concat(fullLabel, valueLabel);

        view.setVisibility(View.VISIBLE);
        view.setText(charSequence);
        view.setTextColor(color);
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Blanks slots from index to the end; with index 6 and fourteen slots, slots 6 to 13 are
     * cleared while the fixed six keep their values.
     */
    private void clearDisplayValuesFrom(int index) {
        for (int i = index; i < displayValueTextViewList.size(); i++) {
            displayValueTextViewList.get(i).setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technical_analysis);
        ButterKnife.bind(this);

        // The switch toggles the date range panel in place of the bar count selector.
        mirovelCustomSwitch.setOnSwitchClickListener(aBoolean -> updateDateSelectVisibility(aBoolean));

        // Both the symbol and the permission come from the intent extras; the permission is
        // unwrapped before the symbol check because attachFocusView reads it.
        if (getIntent().getExtras() != null) {
            Parcelable parcelable = getIntent().getParcelableExtra("EXTRAS_SYMBOL");
            permission = ModulePermissionTechnicalAnalysis.createFromModulePermission((ModulePermission) Parcels.unwrap(getIntent().getParcelableExtra("EXTRAS_PERMISSION")));

            if (parcelable != null) {
                // Order matters: attachFocusView builds chartController and chartManager,
                // getFocusView registers indicators with both, and applyChartDefaults sets the
                // load settings and starts the first load.
                symbol = Parcels.unwrap(parcelable);
                attachFocusView();
                getFocusView();
                applyChartDefaults();
            } else {
                Toast.makeText(this, "Grafik ekranında bir problem oluştu. Lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        } else {
            Toast.makeText(this, "Grafik ekranında bir problem oluştu. Lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
    }

    /**
     * Both branches reset the selection to the last loaded range and show it in the two date
     * labels, so opening or closing the panel discards any unapproved pick.
     */
    private void updateDateSelectVisibility(boolean isShow) {
        if (isShow) {
            linearLayout_dateSelectContainer.setVisibility(View.VISIBLE);
            textView_barSelect.setVisibility(View.GONE);
            selectedStartDate = defaultStartDate;
            selectedEndDate = defaultEndDate;
            textView_startDateSelect.setText(DateUtils.formatLocalized(selectedStartDate, "DD.MM.YYYY"));
            textView_endDateSelect.setText(DateUtils.formatLocalized(defaultEndDate, "DD.MM.YYYY"));
        } else {
            linearLayout_dateSelectContainer.setVisibility(View.GONE);
            textView_barSelect.setVisibility(View.VISIBLE);
            // When the panel closes after a load by from-to range, the current count is written
            // back through setCount and a new load starts; otherwise no reload happens.
            if (chartController.getIndicatorSettings().getRangeType() == RangeType.FROMTO) {
                chartController.getIndicatorSettings().setCount(chartController.getIndicatorSettings().getCount());
                chartController.start();
            }
            selectedStartDate = defaultStartDate;
            selectedEndDate = defaultEndDate;
            textView_startDateSelect.setText(DateUtils.formatLocalized(selectedStartDate, "DD.MM.YYYY"));
            textView_endDateSelect.setText(DateUtils.formatLocalized(defaultEndDate, "DD.MM.YYYY"));
        }
    }

    /**
     * Makes the date switch unclickable and half transparent; used when the permission does not
     * allow date selection.
     */
    private void getProgressDialog2() {
        mirovelCustomSwitch.setClickable(false);
        mirovelCustomSwitch.setAlpha(0.5f);
    }

    private void showWarningMessage(int messageId) {
        showMessage(getString(messageId), AlarmStatus.WARNING);
    }

    @OnClick(R.id.activityTechnicalAnalysis_textView_startDateSelect)
    public void onClickDateSelectStart() {
        // The picker opens on the current selection, or on the loaded range if nothing is
        // selected; before any range has loaded both are null and the click does nothing.
        DateTime date = selectedStartDate != null ? selectedStartDate : defaultStartDate;
        if (date == null) return; // nothing loaded yet
        DatePickerFragment newFragment = DatePickerFragment.FACTORY.newInstance((view, year, month, dayOfMonth) -> {
            // The picker's month is zero based while DateTime takes one based months, hence the +1
            // here and the -1 when opening; picking March gives month 2, stored as 3. Time is set
            // to midnight.
            selectedStartDate = new DateTime(year, month + 1, dayOfMonth, 0, 0, 0, 0);
            textView_startDateSelect.setText(DateUtils.formatLocalized(selectedStartDate, "DD.MM.YYYY"));
        }, date.getYear(), date.getMonth() - 1, date.getDayOfMonth());

        // The picker's upper limit is one day after the current date; future dates are rejected
        // again in onClickDateApprove.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.add(Calendar.DATE, 1);
        newFragment.setMaxDateEnabled(true);
        newFragment.setMaxDate(calendar);
        newFragment.show(getSupportFragmentManager(), "DatePickerDialogStart");
    }

    @OnClick(R.id.activityTechnicalAnalysis_textView_endDateSelect)
    public void onClickDateSelectEnd() {
        // Same flow as the start picker, writing the end date instead.
        DateTime date = selectedEndDate != null ? selectedEndDate : defaultEndDate;
        if (date == null) return; // nothing loaded yet
        DatePickerFragment newFragment = DatePickerFragment.FACTORY.newInstance((view, year, month, dayOfMonth) -> {
            selectedEndDate = new DateTime(year, month + 1, dayOfMonth, 0, 0, 0, 0);
            textView_endDateSelect.setText(DateUtils.formatLocalized(selectedEndDate, "DD.MM.YYYY"));
        }, date.getYear(), date.getMonth() - 1, date.getDayOfMonth());

        GregorianCalendar calendar = new GregorianCalendar();
        calendar.add(Calendar.DATE, 1);
        newFragment.setMaxDateEnabled(true);
        newFragment.setMaxDate(calendar);
        newFragment.show(getSupportFragmentManager(), "DatePickerDialogEnd");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for request 999, the code used in onShareClick, leads to the screenshot;
        // any other result, including a denial, shows the file permission warning.
        if (999 == requestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            shareScreenshot();
            return;
        }
        showWarningMessage(R.string.Paylasim_yapabilmeniz_icin_dosya_izni___);
    }

    @OnClick(R.id.activityTechnicalAnalysis_textView_barSelect)
    public void onClickBarSelect(TextView textView) {
        // Offers three bar counts; the chosen label is turned into a number by parseBarCount,
        // shown on the clicked view, and a new load starts.
        GenericSelectionDialog<String> genericSelectionDialog = new GenericSelectionDialog<>(this,
                getString(R.string.Bar_Secimi),
                getString(R.string.Kapat),
                Arrays.asList("Son 100", "Son 200", "Son 300"),
                s -> new String(s),
                (selected) -> {
                    chartController.getIndicatorSettings().setCount(parseBarCount(selected));
                    textView.setText(selected);
                    chartController.start();
                    return Unit.INSTANCE;
                }
        );

        genericSelectionDialog.show();
    }

    @OnClick(R.id.activityTechnicalAnalysis_imageButton_share)
    public void onShareClick() {
        // Writing to shared storage needs the external storage permission; without it the request
        // goes out and the share continues in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 999);
        } else {
            shareScreenshot();
        }
    }

    /**
     * Captures the chart container, stamps a faint logo in its center, saves it as a JPEG in the
     * public pictures folder and opens the system share chooser with a content URI to it.
     */
    private void shareScreenshot() {
        relativeLayout_container.setDrawingCacheEnabled(true);
        // The drawing cache is copied into a mutable ARGB_8888 bitmap because the canvas below
        // draws onto it; the cache is switched off again right after.
        Bitmap bitmap1 = relativeLayout_container.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
        relativeLayout_container.setDrawingCacheEnabled(false);
        Bitmap watermark = BitmapFactory.decodeResource(getResources(), R.drawable.image_logo_splash);
        // Centers the logo: on a 1080 by 1920 capture with a 400 by 200 logo, x is 540 - 200 = 340
        // and y is 960 - 100 = 860.
        int x = (bitmap1.getWidth() / 2) - watermark.getWidth() / 2;
        int y = (bitmap1.getHeight() / 2) - watermark.getHeight() / 2;
        Canvas canvas = new Canvas(bitmap1);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Alpha 30 out of 255 keeps the logo faint over the chart.
        paint.setAlpha(30);
        canvas.drawBitmap(watermark, x, y, paint);

        // Slashes are removed from the symbol code because they would act as path separators in
        // the name; the current time in milliseconds keeps names from repeating.
        String fileName = "Stockview-App-" + symbol.getCode().replaceAll("/", "") + "-TA-" + System.currentTimeMillis() + ".jpg";
        String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Screenshots";
        File file = new File(folder);

        // The Screenshots folder under the public pictures directory is created on first use.
        if (!file.exists()) {
            file.mkdirs();
        }

        File imageFile = new File(folder, fileName);

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared with that authority, or getUriForFile throws.
        Uri stream = FileProvider.getUriForFile(this,
                getApplicationContext().getPackageName() + ".provider", imageFile);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The read grant lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.putExtra(Intent.EXTRA_STREAM, stream);
        startActivity(Intent.createChooser(intent, "Share Screenshot"));
    }

    /**
     * Maps the bar selection labels to counts; any label not listed, as well as "Son 100", gives
     * 100.
     */
    private int parseBarCount(String selected) {
        switch (selected) {
            case "Son 200":
                return 200;
            case "Son 300":
                return 300;
            case "Son 100":
            default:
                return 100;
        }
    }

    @OnClick({R.id.activityTechnicalAnalysis_imageButton_indicatorNext,
            R.id.activityTechnicalAnalysis_imageButton_indicatorPrevious,
            R.id.activityTechnicalAnalysis_textView_indicatorSwitchChartPart})
    public void onClickIndicatorSwitch(View view) {
        // Next and previous act on the pane named by indicatorPlacement; the chart part label
        // flips between the two panes.
        if (view == imageButton_indicatorNext) {
            chartManager.showNextIndicator(indicatorPlacement);
        } else if (view == imageButton_indicatorPrevious) {
            chartManager.showPreviousIndicator(indicatorPlacement);
        } else if (view == textView_indicatorSwitchChartPart) {
            if (indicatorPlacement == ChartPartPosition.UPPER) {
                indicatorPlacement = ChartPartPosition.LOWER;
                textView_indicatorSwitchChartPart.setText("ALT");

                // When switching to the lower pane, a null lower indicator means volume is
                // showing, so the label reads VOLUME.
                if (chartManager.getLowerIndicator() == null) {
                    textView_indicatorSwitchName.setText("VOLUME");
                } else {
                    textView_indicatorSwitchName.setText(chartManager.getLowerIndicator().getName());
                }
            } else {
                textView_indicatorSwitchChartPart.setText("ÜST");
                indicatorPlacement = ChartPartPosition.UPPER;
                // A null upper indicator leaves the name label empty.
                textView_indicatorSwitchName.setText(chartManager.getUpperIndicator() == null ? "" : chartManager.getUpperIndicator().getName());
            }
        }
    }

    @OnClick(R.id.activityTechnicalAnalysis_textView_periodSelect)
    public void onClickPeriodSelect(TextView textView) {
        // Offers eight periods; the choice updates the period field, the presenter's interval and
        // the clicked label, then starts a new load.
        GenericSelectionDialog<Timeframe> genericSelectionDialog = new GenericSelectionDialog<>(this,
                getString(R.string.Periyot_Secimi),
                getString(R.string.Kapat),
                Arrays.asList(
                        Timeframe.DAKIKALIK,
                        Timeframe.BES_DAKIKALIK,
                        Timeframe.OTUZ_DAKIKALIK,
                        Timeframe.SAATLIK,
                        Timeframe.GUNLUK,
                        Timeframe.HAFTALIK,
                        Timeframe.AYLIK,
                        Timeframe.YILLIK
                ),
                Timeframe::getLabel,
                (selected) -> {
                    period = selected;
                    chartController.getIndicatorSettings().setInterval(period);
                    textView.setText(selected.getLabel());
                    chartController.start();
                    return Unit.INSTANCE;
                }
        );

        genericSelectionDialog.show();
    }

    @OnClick(R.id.activityTechnicalAnalysis_imageButton_symbolSeriesType)
    public void onClickSymbolSeriesTypeButton() {
        // The resulting type comes back through onChartTypeChanged, which updates this button's
        // icon.
        chartManager.toggleChartType();
    }

    @OnClick(R.id.activityTechnicalAnalysis_textView_addTrend)
    public void onClickTrendButton() {
        // Each trend tool label maps to one view helper call, with red passed as the color
        // resource; "Paralel Ekle" extends the current trend line instead of adding a new one.
        GenericSelectionDialog<String> genericSelectionDialog = new GenericSelectionDialog<>(this,
                getString(R.string.Trend_Ekle),
                getString(R.string.Kapat),
                Arrays.asList(
                        "Çizgi",
                        "Fibonacci Çizgileri",
                        "Fibonacci Yayı",
                        "Fibonacci Üçgeni",
                        "Hız Çizgileri",
                        "Paralel Ekle"
                ),
                s -> new String(s),
                (selected) -> {

                    if (selected.equals("Çizgi")) {
                        chartManager.addGuideSticker(R.color.red);
                    } else if (selected.equals("Fibonacci Çizgileri")) {
                        chartManager.addFibonacciSticker(R.color.red);
                    } else if (selected.equals("Fibonacci Yayı")) {
                        chartManager.addFibonacciArcsSticker(R.color.red);
                    } else if (selected.equals("Hız Çizgileri")) {
                        chartManager.addSpeedLinesSticker(R.color.red);
                    } else if (selected.equals("Fibonacci Üçgeni")) {
                        chartManager.addFibonacciFansSticker(R.color.red);
                    } else if (selected.equals("Paralel Ekle")) {
                        chartManager.extendTrendLine();
                    }

                    return Unit.INSTANCE;
                }
        );

        genericSelectionDialog.show();
    }

    @OnClick(R.id.activityTechnicalAnalysis_textView_currency)
    public void onCurrencyChangeClick() {
        // Flips the load currency between DEFAULT and USD, sets the label to match and reloads;
        // onSuccess sets the label again from the currency of the returned data.
        if (chartController.getIndicatorSettings().getCurrency().equals(Currency.DEFAULT)) {
            chartController.getIndicatorSettings().setCurrency(Currency.USD);
            textViewCurrency.setText("$");
        } else {
            chartController.getIndicatorSettings().setCurrency(Currency.DEFAULT);
            textViewCurrency.setText("₺");
        }

        chartController.start();
    }

    /**
     * The symbol name opens the symbol picker, which answers with result code 12487.
     */
    @OnClick(R.id.activityTechnicalAnalysis_textView_symbol)
    public void onClickSymbol() {
        startActivityForResult(new Intent(this, TechnicalAnalysisSymbolSearchActivity.class), 12487);
    }

    /**
     * The picked item comes as marshalled parcel bytes under "EXTRAS_SYMBOL_SEARCH_ITEM". The
     * analysis of that symbol opens in place of this one, with the same permission.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on the result code, not the request code. Missing data leaves this screen
        // as is.
        if (resultCode == 12487 && data != null) {
            // The picked symbol opens in a fresh instance of this activity, and this one finishes
            // so only the new symbol's chart remains.
            Symbol picked = ParcelUtils.unmarshall(data.getByteArrayExtra("EXTRAS_SYMBOL_SEARCH_ITEM"));
            startActivity(new Intent(this, TechnicalAnalysisActivity.class)
                    .putExtra("EXTRAS_SYMBOL", Parcels.wrap(Symbol.class, picked))
                    .putExtra("EXTRAS_PERMISSION", (Parcelable) getIntent().getParcelableExtra("EXTRAS_PERMISSION")));
            finish();
        }
    }

    /**
     * Builds twelve indicators, five for the upper pane (EMA, Bollinger, SAR, SMA, WMA) and seven
     * for the lower pane (RSI, CCI, STOCH, TSF, AROON, MACD, ADX). Each one's key is added to the
     * presenter's settings and its view data to the view helper, so both sides know the same set.
     */
    private void getFocusView() {
        IndicatorKey emaKey = IndicatorFactory.ema(5);
        IndicatorViewData ema = IndicatorViewDataFactory.ema(emaKey, "EMA (5)", ChartPartPosition.UPPER,
                LineData.create(this, "EMA", R.color.indicator_ema, 1));

        IndicatorKey bollingerKey = IndicatorFactory.bollinger(20, 2, 2);
        IndicatorViewData bb = IndicatorViewDataFactory.bollinger(bollingerKey, "Bollinger (20,2,2)", ChartPartPosition.UPPER,
                LineData.create(this, "BB Upper", R.color.indicator_bbupper, 1),
                LineData.create(this, "BB Middle", R.color.indicator_bbmiddle, 1),
                LineData.create(this, "BB Lower", R.color.indicator_bblow, 1));

        IndicatorKey sarKey = IndicatorFactory.sar(0.02f, 0.20f);
        IndicatorViewData sar = IndicatorViewDataFactory.sar(sarKey, "SAR\n(0,02 - 0,20)", ChartPartPosition.UPPER,
                LineData.create(this, "SAR", R.color.indicator_sar, 1));

        IndicatorKey smaKey = IndicatorFactory.sma(12);
        IndicatorViewData sma = IndicatorViewDataFactory.sma(smaKey, "SMA (12)", ChartPartPosition.UPPER,
                LineData.create(this, "SMA", R.color.indicator_sma, 1));

        IndicatorKey wmaKey = IndicatorFactory.wma(12);
        IndicatorViewData wma = IndicatorViewDataFactory.wma(wmaKey, "WMA (12)", ChartPartPosition.UPPER,
                LineData.create(this, "WMA", R.color.indicator_wma, 1));

        IndicatorKey rsiKey = IndicatorFactory.rsi(14);
        IndicatorViewData rsi = IndicatorViewDataFactory.rsi(rsiKey, "RSI (14)", ChartPartPosition.LOWER,
                LineData.create(this, "RSI", R.color.indicator_rsi, 1));

        IndicatorKey cciKey = IndicatorFactory.cci(14);
        IndicatorViewData cci = IndicatorViewDataFactory.cci(cciKey, "CCI (14)", ChartPartPosition.LOWER,
                LineData.create(this, "CCI", R.color.indicator_cci, 1));

        IndicatorKey stochKey = IndicatorFactory.stochSlow(5, 3, 3);
        IndicatorViewData stoch = IndicatorViewDataFactory.stochSlow(stochKey, "STOCH\n(5, 3, 3)", ChartPartPosition.LOWER,
                LineData.create(this, "Stoch D", R.color.indicator_stochd, 1),
                LineData.create(this, "Stoch K", R.color.indicator_stcochk, 1));

        IndicatorKey tsfKey = IndicatorFactory.tsf(5);
        IndicatorViewData tsf = IndicatorViewDataFactory.tsf(tsfKey, "TSF (5)", ChartPartPosition.LOWER,
                LineData.create(this, "TSF", R.color.indicator_tsf, 1));

        IndicatorKey aroonKey = IndicatorFactory.aroon(25);
        IndicatorViewData aroon = IndicatorViewDataFactory.aroon(aroonKey, "AROON (25)", ChartPartPosition.LOWER,
                LineData.create(this, "Aroon Upper", R.color.indicator_aroupper, 1),
                LineData.create(this, "Aroon Lower", R.color.indicator_arolower, 1));

        IndicatorKey macdKey = IndicatorFactory.macd(12, 26, 9);
        IndicatorViewData macd = IndicatorViewDataFactory.macd(macdKey, "MACD\n(12,26,9)", ChartPartPosition.LOWER,
                LineData.create(this, "MACD", R.color.indicator_macd, 1),
                LineData.create(this, "Signal", R.color.indicator_macdsignal, 1));

        IndicatorKey adxKey = IndicatorFactory.adx(14);
        IndicatorViewData adx = IndicatorViewDataFactory.adx(adxKey, "ADX (14)", ChartPartPosition.LOWER,
                LineData.create(this, "ADX", R.color.indicator_adx, 1));

        chartController.getIndicatorSettings().addIndicator(emaKey);
        chartController.getIndicatorSettings().addIndicator(bollingerKey);
        chartController.getIndicatorSettings().addIndicator(sarKey);
        chartController.getIndicatorSettings().addIndicator(smaKey);
        chartController.getIndicatorSettings().addIndicator(wmaKey);
        chartController.getIndicatorSettings().addIndicator(rsiKey);
        chartController.getIndicatorSettings().addIndicator(cciKey);
        chartController.getIndicatorSettings().addIndicator(stochKey);
        chartController.getIndicatorSettings().addIndicator(tsfKey);
        chartController.getIndicatorSettings().addIndicator(aroonKey);
        chartController.getIndicatorSettings().addIndicator(macdKey);
        chartController.getIndicatorSettings().addIndicator(adxKey);

        chartManager.addIndicatorViewData(ema);
        chartManager.addIndicatorViewData(bb);
        chartManager.addIndicatorViewData(sar);
        chartManager.addIndicatorViewData(sma);
        chartManager.addIndicatorViewData(wma);
        chartManager.addIndicatorViewData(rsi);
        chartManager.addIndicatorViewData(cci);
        chartManager.addIndicatorViewData(stoch);
        chartManager.addIndicatorViewData(tsf);
        chartManager.addIndicatorViewData(aroon);
        chartManager.addIndicatorViewData(macd);
        chartManager.addIndicatorViewData(adx);

        // EMA is visible from the start. RSI is shown in the lower pane only when the permission
        // hides volume, so the lower pane starts with either volume or RSI, and the name label
        // matches.
        ema.setVisible(true);
        if (!permission.isShowVolume()) {
            rsi.setVisible(true);
            textView_indicatorSwitchName.setText("RSI (14)");
        } else {
            textView_indicatorSwitchName.setText("VOLUME");
        }
    }

    /**
     * Applies the permission to the trend and date controls, shows the loading state and header,
     * and builds the chart styles, the presenter and the view helper. It must run before any
     * method that uses chartController or chartManager.
     */
    private void attachFocusView() {
        if (!permission.isDrawTrend()) {
            textView_addTrend.setVisibility(View.GONE);
        }

        if (!permission.isSelectDate()) {
            // Without date selection permission the switch is dimmed and made unclickable, and the
            // date panel opener is hidden.
            getProgressDialog2();
            imageButton_dateSelectOpen.setVisibility(View.GONE);
        }

        stateLayout.showLoading();

        textView_symbol.setText(symbol.getDisplayCode());
        textView_description.setText(" - " + symbol.getDisplayDesc());

        ChartPartAppearance.Builder topAppearance = ChartPartAppearance.createUpperBuilder(this);
        // The upper pane takes 0.8 of the chart height and the lower pane 0.20, so together they
        // fill it.
        topAppearance.setHeightRatio(0.8f);
        topAppearance.setTextColor(R.color.white);
        topAppearance.setTickColor(R.color.white);
        topAppearance.setLineCount(8);
        topAppearance.setMarkerWidth(12);
        topAppearance.setPaddingBottom(0);
        topAppearance.setMarkerSize(42);
        ChartPartAppearance topPart = topAppearance.build();

        ChartPartAppearance.Builder bottomAppearance = ChartPartAppearance.createLowerBuilder(this);
        bottomAppearance.setHeightRatio(0.20f);
        bottomAppearance.setTextColor(R.color.white);
        bottomAppearance.setTickColor(R.color.white);
        bottomAppearance.setLineCount(2);
        bottomAppearance.setPaddingBottom(0);
        bottomAppearance.setMarkerSize(42);
        ChartPartAppearance bottomPart = bottomAppearance.build();

        CrosshairStyle crosshairStyle = CrosshairStyle.create(
                this,
                CrosshairStyle.CrosshairMode.VERTICAL_HORIZONTAL,
                1,
                R.color.green,
                R.color.white,
                8
        );

        IndicatorSettings indicatorSettings = IndicatorSettings.create(
                crosshairStyle,
                topPart,
                bottomPart,
                IndicatorStyle.createDefault(this),
                DateFormatConfig.createDefault()
        );

        // The view helper gets both the style settings built here and the presenter's load
        // settings, so it can show the indicators the presenter computes.
        chartController = SymbolGraphIndicatorPresenter.create(symbol, permission, chartListener);
        chartManager = new TechnicalAnalysisViewHelper(stockChartView, symbol, permission, indicatorSettings, chartController.getIndicatorSettings(), chartDataListener);
    }

    /**
     * Sets the first load to daily bars, 100 bars and the default currency, prepares the chart
     * with candles, line and, if allowed, volume, then starts the load.
     */
    private void applyChartDefaults() {
        chartController.getIndicatorSettings().setInterval(Timeframe.GUNLUK);
        chartController.getIndicatorSettings().setCount(100);
        chartController.getIndicatorSettings().setCurrency(Currency.DEFAULT);
        chartManager.initChart();
        chartManager.setCandleVisible(true);
        chartManager.setLineVisible(true);

        if (permission.isShowVolume()) {
            chartManager.setVolumeVisible(true);
        } else {
            chartManager.setVolumeVisible(false);
        }

        chartController.start();
        // The period and pane fields are set here to match the daily interval just given to the
        // presenter and the lower pane the name label shows.
        period = Timeframe.GUNLUK;
        indicatorPlacement = ChartPartPosition.LOWER;
    }

    /**
     * Validates the picked range and, if it passes, loads it. Checks run in order and only the
     * first failing one shows a warning: missing dates, equal dates, end before start, future
     * dates, start before the fixed minimum date, then a limit per period.
     */
    @OnClick(2131296409)
    public void onClickDateApprove() {
        Logger.info("TechnicalAnalysisActivity", selectedStartDate != null && selectedEndDate != null ? "difference: " + selectedEndDate.compareWith(selectedStartDate) : "null");
        DateTime minDate = new DateTime(1985, 12, 26, 0, 0, 0, 0);
        if (selectedStartDate == null && selectedEndDate == null) {
            showWarningMessage(R.string.Baslangic_ve_bitis_tarihi_seciniz);
        } else if (selectedStartDate == null) {
            showWarningMessage(R.string.Baslangic_tarihi_seciniz);
        } else if (selectedEndDate == null) {
            showWarningMessage(R.string.Bitis_tarihi_seciniz);
        } else if (selectedStartDate.equals(selectedEndDate)) {
            showWarningMessage(R.string.Baslangic_ve_bitis_tarihi_esit_olamaz);
        } else if (selectedEndDate.isBefore(selectedStartDate)) {
            showWarningMessage(R.string.Baslangic_tarihi_bitis_tarihinden_sonra_olamaz);
        } else if (selectedStartDate.isInTheFuture(DateTime.defaultZone) || selectedEndDate.isInTheFuture(DateTime.defaultZone)) {
            showWarningMessage(R.string.Gelecekten_bir_tarih_secilemez);
        } else if (selectedStartDate.isBefore(minDate)) {
            showWarningMessage(R.string.Baslangic_tarihi_26_Aralik_1985den_once_olamaz);
        } else if (period == Timeframe.GUNLUK && selectedStartDate.compareWith(selectedEndDate) > 365) {
            showWarningMessage(R.string.Gunluk_periyotta_maksimum_1_yillik_veri_secilebilir);
        } else if (period == Timeframe.SAATLIK && selectedStartDate.compareWith(selectedEndDate) > 61) {
            showWarningMessage(R.string.n_60_dakikalik_periyotta_maksimum_61_gunluk_veri_secilebilir);
        } else if (period == Timeframe.OTUZ_DAKIKALIK && selectedStartDate.compareWith(selectedEndDate) > 30) {
            showWarningMessage(R.string.n_30_dakikalik_periyotta_maksimum_1_aylik_veri_secilebilir);
        } else if (period == Timeframe.BES_DAKIKALIK && selectedStartDate.compareWith(selectedEndDate) > 7) {
            showWarningMessage(R.string.n_5_dakikalik_periyotta_maksimum_1_haftalik_veri_secilebilir);
        } else if (period == Timeframe.DAKIKALIK && selectedStartDate.compareWith(selectedEndDate) > 2) {
            showWarningMessage(R.string.n_1_dakikalik_periyotta_maksimum_2_gunluk_veri_secilebilir);
        } else {
            Logger.trace("TechnicalAnalysisActivity", "SelectedStartDate: " + selectedStartDate + " - SelectedEndDate: " + selectedEndDate);
            // Only an accepted range is written into the presenter's settings, followed by a new
            // load.
            chartController.getIndicatorSettings().setFromTo(selectedStartDate, selectedEndDate);
            chartController.start();
        }
    }

}
