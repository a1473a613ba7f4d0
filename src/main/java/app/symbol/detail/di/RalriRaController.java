/*
 * Runs the logic of one symbol's detail screen. Two private listeners receive events from a
 * ChartPresenter and a RalriRaPresenter, and the controller handles the detail payload itself. It
 * also reads and edits the user's page list through UserPreferences. Instances come from
 * createForSymbol or createForCode, which build a RalriRaComponent against the CoreSdk module. The
 * start, stop and refresh calls check the symbol first and report an error to the callback when it
 * is empty.
 */
package app.symbol.detail.di;

import androidx.lifecycle.LifecycleOwner;

import app.core.module.CoreSdk;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;
import app.base.BasePresenter;
import app.settings.ConfigStore;
import app.settings.UserPreferences;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.model.WidgetType;
import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint;
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa;
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRaModel;

import java.util.List;

/**
 * Coordinates the detail presenter and the chart presenter for one symbol and maps their events
 * onto a single RalriRaCallback, always on the main thread.
 */
public class RalriRaController extends BasePresenter {
  protected Symbol symbol;

  protected RalriRaModel detailModel;

  protected RalriRaCallback view;

  protected UserPreferences lifecycle;

  protected ConfigStore pageRepository;

  protected ChartPresenter chart;

  protected RalriRaPresenter presenter;

  protected RalriRaController(Symbol symbol, RalriRaModel detailModel, RalriRaCallback callback,
      UserPreferences lifecycle, ConfigStore pageRepository, ChartPresenter chart, RalriRaPresenter presenter) {
    this.symbol = symbol;
    this.detailModel = detailModel;
    this.view = callback;
    this.lifecycle = lifecycle;
    this.pageRepository = pageRepository;
    this.chart = chart;
    this.presenter = presenter;

    // Field initializers run before this constructor body, so both listeners already exist here.
    // Setting them replaces the null views the module supplied.
    this.chart.setView(this.chartListener);
    this.presenter.setView(this.presenterListener);
  }

  private ChartListener chartListener = new ChartListener() {
    @Override
    public void onSymbolChanged(StatsSnapshot statsSnapshot) {
      // Chart symbol changes reach the callback as onSymbolRemoved, not onSymbolChanged.
      runOnMainThread(new Runnable() {
        @Override
        public void run() {
          view.onSymbolRemoved(statsSnapshot);
        }
      });
    }

    @Override
    public void onDetailLoaded(ResponseInfo info, RalriRa detail, boolean streaming) {
      // Not posted here: onDetailReceived posts each callback call itself, after updating both
      // presenters.
      RalriRaController.this.onDetailReceived(info, detail, streaming);
    }

    @Override
    public void onDetailError(ResponseInfo info, String message) {
      runOnMainThread(() -> {
        view.onDetailError(info, message);
      });
    }

    @Override
    public void onStatusChanged(ResponseInfo pageInfo) {
      runOnMainThread(() -> {
        // Chart status changes are reported as onDetailRemoved.
        view.onDetailRemoved(pageInfo);
      });
    }
  };

  private PresenterCallback presenterListener = new PresenterCallback() {
    @Override
    public void onSymbolChanged(StatsSnapshot ss) {
      runOnMainThread(() -> {
        view.onSymbolChanged(ss);
      });
    }

    @Override
    public void onDetailsChanged(ResponseInfo info, List<GraphDataPoint> dataPointList) {
      runOnMainThread(() -> {
        view.onDetailsChanged(info, dataPointList);
      });
    }

    @Override
    public void onStatusChanged(ResponseInfo info) {
      runOnMainThread(() -> {
        // Presenter status changes are reported as onDetailUpdated.
        view.onDetailUpdated(info);
      });
    }
  };

  public void removeFromMyPage() {
    // The list returned by getSymbols is edited in place; refreshMyPageList runs only when the
    // symbol was found and removed.
    List<Symbol> myPageItems = lifecycle.getMyPageItems().getSymbols();
    if (myPageItems.contains(symbol)) {
      myPageItems.remove(symbol);
      lifecycle.refreshMyPageList();
    }
  }

  public void refreshPresenter() {
    if (validateSymbol()) {
      presenter.refresh();
    }
  }

  public void refreshChart() {
    if (validateSymbol()) {
      chart.refresh();
    }
  }

  public void startChart() {
    if (validateSymbol()) {
      chart.startChart();
    }
  }

  public void stopChart() {
    if (validateSymbol()) {
      chart.stopChart();
    }
  }

  public RalriRaModel getDetailModel() {
    return detailModel;
  }

  public static RalriRaController createForSymbol(Symbol symbol, LifecycleOwner lifecycleOwner, RalriRaCallback view) {
    RalriRaComponent.Builder builder = RalriRaComponent.builder();
    builder.appComponent(CoreSdk.getModule());
    builder.module(new RalriRaModule(symbol, lifecycleOwner, view));
    return builder.build().get();
  }

  public boolean canAddToMyPage() {
    // Looks up the symbol's group in the configured group list and returns that group's add
    // permission.
    return pageRepository.getGroupList().findGroup(symbol.getGroupId()).isCanAddToMyPage();
  }

  public boolean validateSymbol() {
    if (Symbol.isEmpty(symbol)) {
      // The error is posted, so the caller gets false before the callback runs. It carries a
      // success ResponseInfo and a fixed message.
      runOnMainThread(() -> {
        view.onDetailError(ResponseInfo.success(), "Seçili sembolün değerleri okunamadı.");
      });
      return false;
    }
    return true;
  }

  public Symbol getSymbol() {
    return symbol;
  }

  public boolean isInAnyPage() {
    // One page per owner is kept
    return lifecycle.getMyPageListForOwner().getItems().getSymbols().contains(symbol);
  }
  public boolean isInMyPage() {
    // Membership uses the list's contains, so the result depends on Symbol equality.
    return lifecycle.getMyPageItems().getSymbols().contains(symbol);
  }

  protected void onDetailReceived(ResponseInfo info, RalriRa detail, boolean streaming) {
    // The detail is applied first, so the GRAPH delay reaches the detail source before
    // refreshPresenter below starts the store.
    presenter.updateDetail(detail);
    chart.updateSymbol(detail);
    // Example: with show true and permitted true, the presenter is refreshed only if the model
    // enables streaming and this delivery is streaming. If show or permitted is false, onWarning
    // is posted instead, with the show flag and the warning text.
    if (detail.getPermission(WidgetType.GRAPH) == null) {
      // No GRAPH permission sent: no graph and no warning
    } else if (detail.getPermission(WidgetType.GRAPH).isShow() && detail.getPermission(WidgetType.GRAPH).isPermitted()) {
      if (detailModel.isStreamingEnabled() && streaming) {
        refreshPresenter();
      }
    } else {
      runOnMainThread(() -> {
        view.onWarning(detail.getPermission(WidgetType.GRAPH).isShow(), detail.getPermission(WidgetType.GRAPH).getWarning());
      });
    }
    // onDetailLoaded is posted in every branch, after any warning.
    runOnMainThread(() -> {
      view.onDetailLoaded(info, detail, streaming);
    });
  }

  public static RalriRaController createForCode(String symbolCode, LifecycleOwner lifecycleOwner, RalriRaCallback view) {
    RalriRaComponent.Builder builder = RalriRaComponent.builder();
    builder.appComponent(CoreSdk.getModule());
    // This constructor leaves fromSymbolCode false for the store lookup.
    builder.module(new RalriRaModule(symbolCode, lifecycleOwner, view));
    return builder.build().get();
  }

  public boolean shouldAddToMyPage() {
    // Adds only when the symbol is absent and the list is below the portfolio limit. Example: with
    // a limit of 10 and 10 symbols, it returns false but still calls refreshMyPageList. A symbol
    // already listed returns false with no refresh.
    List<Symbol> myPageItems = lifecycle.getMyPageItems().getSymbols();
    boolean canAdd = false;
    if (!myPageItems.contains(symbol)) {
      if (myPageItems.size() < pageRepository.getPortfolioLimit()) {
        if (myPageItems.add(symbol)) {
          canAdd = true;
        }
      }
      lifecycle.refreshMyPageList();
    }
    return canAdd;
  }
}
