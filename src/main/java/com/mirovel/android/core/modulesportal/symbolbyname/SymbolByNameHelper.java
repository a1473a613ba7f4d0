/*
 * Builds the quote request for a symbol list on top of FeedRequest: getPath and addParams supply
 * the URL path and one "c" parameter per symbol's mobile code. Answers come back through onSymbols
 * or onFailure. subscribe stores the list and starts polling once per helper, tied to the owner's
 * lifecycle. Later calls swap the list and run one extra request at once. Each answer goes to the
 * callback, parsed against the same symbol list the request used.
 */
package com.mirovel.android.core.modulesportal.symbolbyname;

import androidx.lifecycle.LifecycleOwner;

import app.marketpage.provide.FeedRequest;
import app.net.CloudRequestRunner;
import app.net.response.ResponseInfo;

import com.mirovel.android.core.common.util.ModelParsers;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * Quotes of an explicit symbol list: GET {base}/market-service/symbols?c=mobileCode...&f=field...,
 * polled every few seconds from subscribe until cancel (or the owner's end).
 */
public class SymbolByNameHelper extends FeedRequest {
  private static final int PERIOD_SECONDS = 10;
  private static final CloudRequestRunner RUNNER = new CloudRequestRunner("SymbolByNameHelper");

  private final LifecycleOwner owner;
  private final SymbolDataCallback callback;
  /**
   * Replaceable through setParser. It turns the received items into the SymbolDataItemList the
   * callback gets.
   */
  private ModelParsers.JsonModelParser parser = new ModelParsers.JsonModelParser();
  private List<Symbol> symbols = new ArrayList<>();
  private boolean scheduled;

  private SymbolByNameHelper(LifecycleOwner owner, SymbolDataCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  public static SymbolByNameHelper create(LifecycleOwner owner, SymbolDataCallback callback) {
    return new SymbolByNameHelper(owner, callback);
  }

  public void setParser(ModelParsers.JsonModelParser parser) {
    this.parser = parser;
  }

  @Override
  public void addField(String field) {
    super.addField(field);
  }

  /** Main thread only (registers on the owner's lifecycle the first time). */
  public void subscribe(List<Symbol> symbols) {
    // Copied, so later changes to the caller's list don't change what is requested or parsed.
    this.symbols = new ArrayList<>(symbols);
    resume();
    // The scheduled flag keeps the runner from scheduling this request twice. The first subscribe
    // starts with delay 0 and period PERIOD_SECONDS.
    if (!scheduled) {
      scheduled = true;
      RUNNER.schedule(owner, this, 0, PERIOD_SECONDS);
    } else {
      RUNNER.execute(this);
    }
  }

  @Override
  protected String getPath() {
    // An empty symbol list yields a null path rather than a request without any "c" parameter.
    return symbols.isEmpty() ? null : "market-service/symbols";
  }

  @Override
  protected void addParams(HttpUrl.Builder url) {
    // Repeated "c" keys come out as c=A&c=B, in list order.
    for (Symbol symbol : symbols) url.addQueryParameter("c", symbol.getMobileCode());
  }

  @Override
  protected void onSymbols(ResponseInfo info, List<SymbolDataItem> items) {
    callback.onSymbolData(info, parser.parse(symbols, items));
  }

  @Override
  protected void onFailure(ResponseInfo info) {
    callback.onSymbolData(info, null);
  }
}
