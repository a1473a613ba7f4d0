/*
 * Connects a TechnicalAnalysisActivity to its layout through ButterKnife. The constructor looks up
 * each view by id under a source view, writes it into the matching activity field, and attaches
 * debounced click listeners that forward to the activity's handlers. Views that carry a listener
 * are also kept in fields of this binding, so unbind() can detach them later. unbind() may run
 * only once; afterwards every activity view field it touched is null, and a second call throws.
 */
package com.mirovel.android.apara.modules.technicalanalysis;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovel.android.apara.uikit.customswitch.AparaCustomSwitch;
import com.mirovel.android.core.view.stockchart.StockChartView;
import com.mirovel.android.apara.R;

import cv.StateLayout;

public class TechnicalAnalysisActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value is how unbind() knows it already
   * ran.
   */
  private TechnicalAnalysisActivity target;

  /**
   * This field and the View fields after it hold only views that got a click listener, so unbind()
   * can remove those listeners. Display-only views are kept solely in the activity's own fields.
   */
  private View indicatorNextView;

  private View indicatorPreviousView;

  private View indicatorSwitchChartPartView;

  private View symbolSeriesTypeView;

  private View startDateSelectView;

  private View endDateSelectView;

  private View symbolView;

  private View barSelectView;

  private View periodSelectView;

  private View addTrendView;

  private View shareView;

  private View currencyView;

  private View dateApproveView;

  /**
   * Every id is looked up under source. A required id that is absent makes Utils throw
   * IllegalStateException, and the message quotes the description string, for example field
   * 'stateLayout'.
   */
  public TechnicalAnalysisActivity_ViewBinding(TechnicalAnalysisActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped, cast into the activity field, kept in a
    // binding field, and then given its listener.
    View view;
    // findRequiredViewAsType finds and casts in one step; a view of another class at this id
    // throws IllegalStateException naming the field.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.activityTechnicalAnalysis_stateLayout, "field 'stateLayout'", StateLayout.class);
    target.relativeLayout_container = Utils.findRequiredViewAsType(source, R.id.activityTechnicalAnalysis_relativeLayout_container, "field 'relativeLayout_container'", RelativeLayout.class);
    target.stockChartView = Utils.findRequiredViewAsType(source, R.id.activityTechnicalAnalysis_stockChartView, "field 'stockChartView'", StockChartView.class);
    view = Utils.findRequiredView(source, R.id.activityTechnicalAnalysis_imageButton_indicatorNext, "field 'imageButton_indicatorNext' and method 'onClickIndicatorSwitch'");
    target.imageButton_indicatorNext = Utils.castView(view, R.id.activityTechnicalAnalysis_imageButton_indicatorNext, "field 'imageButton_indicatorNext'", ImageButton.class);
    this.indicatorNextView = view;
    // DebouncingOnClickListener shares one enabled flag across all such listeners and re-enables
    // it on the next main-thread pass. A second tap in that window, on this or any other debounced
    // view, is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on because the next, previous and chart-part views all call
        // this one handler, and the activity must tell them apart.
        target.onClickIndicatorSwitch(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.activityTechnicalAnalysis_imageButton_indicatorPrevious, "field 'imageButton_indicatorPrevious' and method 'onClickIndicatorSwitch'");
    target.imageButton_indicatorPrevious = Utils.castView(view, R.id.activityTechnicalAnalysis_imageButton_indicatorPrevious, "field 'imageButton_indicatorPrevious'", ImageButton.class);
    this.indicatorPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickIndicatorSwitch(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.activityTechnicalAnalysis_textView_indicatorSwitchChartPart, "field 'textView_indicatorSwitchChartPart' and method 'onClickIndicatorSwitch'");
    target.textView_indicatorSwitchChartPart = Utils.castView(view, R.id.activityTechnicalAnalysis_textView_indicatorSwitchChartPart, "field 'textView_indicatorSwitchChartPart'", TextView.class);
    this.indicatorSwitchChartPartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickIndicatorSwitch(clickedView);
      }
    });
    // Display-only: no listener is attached, so unbind() just nulls this field.
    target.textView_indicatorSwitchName = Utils.findRequiredViewAsType(source, R.id.activityTechnicalAnalysis_textView_indicatorSwitchCurrentName, "field 'textView_indicatorSwitchName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activityTechnicalAnalysis_imageButton_symbolSeriesType, "field 'imageButton_symbolSeriesType' and method 'onClickSymbolSeriesTypeButton'");
    target.imageButton_symbolSeriesType = Utils.castView(view, R.id.activityTechnicalAnalysis_imageButton_symbolSeriesType, "field 'imageButton_symbolSeriesType'", ImageButton.class);
    this.symbolSeriesTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Unlike the indicator switch handler, this one and most of those below take no argument.
        target.onClickSymbolSeriesTypeButton();
      }
    });
    target.linearLayout_dateSelectContainer = Utils.findRequiredViewAsType(source, R.id.activityTechnicalAnalysis_linearLayout_dateSelectContainer, "field 'linearLayout_dateSelectContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activityTechnicalAnalysis_textView_startDateSelect, "field 'textView_startDateSelect' and method 'onClickDateSelectStart'");
    target.textView_startDateSelect = Utils.castView(view, R.id.activityTechnicalAnalysis_textView_startDateSelect, "field 'textView_startDateSelect'", TextView.class);
    this.startDateSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDateSelectStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.activityTechnicalAnalysis_textView_endDateSelect, "field 'textView_endDateSelect' and method 'onClickDateSelectEnd'");
    target.textView_endDateSelect = Utils.castView(view, R.id.activityTechnicalAnalysis_textView_endDateSelect, "field 'textView_endDateSelect'", TextView.class);
    this.endDateSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDateSelectEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.activityTechnicalAnalysis_textView_symbol, "field 'textView_symbol' and method 'onClickSymbol'");
    target.textView_symbol = Utils.castView(view, R.id.activityTechnicalAnalysis_textView_symbol, "field 'textView_symbol'", TextView.class);
    this.symbolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSymbol();
      }
    });
    target.textView_description = Utils.findRequiredViewAsType(source, R.id.activityTechnicalAnalysis_textView_description, "field 'textView_description'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activityTechnicalAnalysis_textView_barSelect, "field 'textView_barSelect' and method 'onClickBarSelect'");
    target.textView_barSelect = Utils.castView(view, R.id.activityTechnicalAnalysis_textView_barSelect, "field 'textView_barSelect'", TextView.class);
    this.barSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // castParam casts the clicked view to the handler's TextView parameter. A view of another
        // type throws IllegalStateException naming doClick and onClickBarSelect. Here the clicked
        // view is always the bar-select TextView this listener was set on.
        target.onClickBarSelect(Utils.castParam(clickedView, "doClick", 0, "onClickBarSelect", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.activityTechnicalAnalysis_textView_periodSelect, "field 'textView_periodSelect' and method 'onClickPeriodSelect'");
    target.textView_periodSelect = Utils.castView(view, R.id.activityTechnicalAnalysis_textView_periodSelect, "field 'textView_periodSelect'", TextView.class);
    this.periodSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Same cast as for bar select, so the period handler receives the TextView directly.
        target.onClickPeriodSelect(Utils.castParam(clickedView, "doClick", 0, "onClickPeriodSelect", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.activityTechnicalAnalysis_textView_addTrend, "field 'textView_addTrend' and method 'onClickTrendButton'");
    target.textView_addTrend = Utils.castView(view, R.id.activityTechnicalAnalysis_textView_addTrend, "field 'textView_addTrend'", TextView.class);
    this.addTrendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTrendButton();
      }
    });
    // The open and close buttons get no click handler in this binding, so unbind() only clears
    // their fields.
    target.imageButton_dateSelectOpen = Utils.findRequiredViewAsType(source, R.id.activityTechnicalAnalysis_imageButton_dateSelectOpen, "field 'imageButton_dateSelectOpen'", ImageButton.class);
    target.imageButton_dateSelectClose = Utils.findRequiredViewAsType(source, R.id.activityTechnicalAnalysis_imageButton_dateSelectClose, "field 'imageButton_dateSelectClose'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.activityTechnicalAnalysis_imageButton_share, "field 'imageButton_share' and method 'onShareClick'");
    target.imageButton_share = Utils.castView(view, R.id.activityTechnicalAnalysis_imageButton_share, "field 'imageButton_share'", ImageButton.class);
    this.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShareClick();
      }
    });
    // The field is typed AparaCustomSwitch, and a different view class at this id fails the cast.
    target.mirovelCustomSwitch = Utils.findRequiredViewAsType(source, R.id.activityTechnicalAnalysis_switchCompat, "field 'mirovelCustomSwitch'", AparaCustomSwitch.class);
    target.switchContainer = Utils.findRequiredViewAsType(source, R.id.activityTechnicalAnalysis_linearLayout_switchContainer, "field 'switchContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activityTechnicalAnalysis_textView_currency, "field 'textViewCurrency' and method 'onCurrencyChangeClick'");
    target.textViewCurrency = Utils.castView(view, R.id.activityTechnicalAnalysis_textView_currency, "field 'textViewCurrency'", TextView.class);
    this.currencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCurrencyChangeClick();
      }
    });
    // This view is bound only for its click, so the description names the method alone and the
    // activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.activityTechnicalAnalysis_textView_dateApprove, "method 'onClickDateApprove'");
    this.dateApproveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDateApprove();
      }
    });
    // listFilteringNull keeps argument order and skips nulls. Each lookup is required and throws
    // rather than returning null, so the list always holds fourteen TextViews, with the First view
    // at index 0 and the Fourteenth at index 13. All entries share one description, so a lookup
    // error names the list, not the position.
    target.displayValueTextViewList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.activityTechnicalAnalysis_textView_indicatorDisplayFirst, "field 'displayValueTextViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.activityTechnicalAnalysis_textView_indicatorDisplaySecond, "field 'displayValueTextViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.activityTechnicalAnalysis_textView_indicatorDisplayThird, "field 'displayValueTextViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.activityTechnicalAnalysis_textView_indicatorDisplayFourth, "field 'displayValueTextViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.activityTechnicalAnalysis_textView_indicatorDisplayFifth, "field 'displayValueTextViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.activityTechnicalAnalysis_textView_indicatorDisplaySixth, "field 'displayValueTextViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.activityTechnicalAnalysis_textView_indicatorDisplaySeventh, "field 'displayValueTextViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.activityTechnicalAnalysis_textView_indicatorDisplayEigth, "field 'displayValueTextViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.activityTechnicalAnalysis_textView_indicatorDisplayNinth, "field 'displayValueTextViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.activityTechnicalAnalysis_textView_indicatorDisplayTenth, "field 'displayValueTextViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.activityTechnicalAnalysis_textView_indicatorDisplayEleventh, "field 'displayValueTextViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.activityTechnicalAnalysis_textView_indicatorDisplayTwelveth, "field 'displayValueTextViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.activityTechnicalAnalysis_textView_indicatorDisplayThirteenth, "field 'displayValueTextViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.activityTechnicalAnalysis_textView_indicatorDisplayFourteenth, "field 'displayValueTextViewList'", TextView.class));
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the activity's view fields
    // can still be reached below.
    TechnicalAnalysisActivity target = this.target;
    // Guards against a repeat call: the first call nulls target, so a second one throws here
    // instead of calling setOnClickListener on the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so if any later step throws, the next call still reports
    // the bindings as cleared.
    this.target = null;

    // After this block the activity holds no references to the bound views; code touching these
    // fields after unbind() gets null.
    target.stateLayout = null;
    target.relativeLayout_container = null;
    target.stockChartView = null;
    target.imageButton_indicatorNext = null;
    target.imageButton_indicatorPrevious = null;
    target.textView_indicatorSwitchChartPart = null;
    target.textView_indicatorSwitchName = null;
    target.imageButton_symbolSeriesType = null;
    target.linearLayout_dateSelectContainer = null;
    target.textView_startDateSelect = null;
    target.textView_endDateSelect = null;
    target.textView_symbol = null;
    target.textView_description = null;
    target.textView_barSelect = null;
    target.textView_periodSelect = null;
    target.textView_addTrend = null;
    target.imageButton_dateSelectOpen = null;
    target.imageButton_dateSelectClose = null;
    target.imageButton_share = null;
    target.mirovelCustomSwitch = null;
    target.switchContainer = null;
    target.textViewCurrency = null;
    target.displayValueTextViewList = null;

    // Each anonymous listener captured target, so removing it means the view no longer reaches the
    // activity. The binding's own reference is then dropped.
    indicatorNextView.setOnClickListener(null);
    indicatorNextView = null;
    indicatorPreviousView.setOnClickListener(null);
    indicatorPreviousView = null;
    indicatorSwitchChartPartView.setOnClickListener(null);
    indicatorSwitchChartPartView = null;
    symbolSeriesTypeView.setOnClickListener(null);
    symbolSeriesTypeView = null;
    startDateSelectView.setOnClickListener(null);
    startDateSelectView = null;
    endDateSelectView.setOnClickListener(null);
    endDateSelectView = null;
    symbolView.setOnClickListener(null);
    symbolView = null;
    barSelectView.setOnClickListener(null);
    barSelectView = null;
    periodSelectView.setOnClickListener(null);
    periodSelectView = null;
    addTrendView.setOnClickListener(null);
    addTrendView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    currencyView.setOnClickListener(null);
    currencyView = null;
    // The date-approve view is detached like the others, even though the activity never had a
    // field for it.
    dateApproveView.setOnClickListener(null);
    dateApproveView = null;
  }
}
