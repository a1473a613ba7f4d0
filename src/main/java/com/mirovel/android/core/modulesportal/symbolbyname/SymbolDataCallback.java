/*
 * Abstract class with a single callback. SymbolByNameHelper calls it after every poll and passes
 * the ResponseInfo both on success and on failure.
 */
package com.mirovel.android.core.modulesportal.symbolbyname;

import app.net.response.ResponseInfo;

import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItemList;

/** Receives each answer of a SymbolByNameHelper; the list is null when the request failed. */
public abstract class SymbolDataCallback {
  public abstract void onSymbolData(ResponseInfo responseInfo, SymbolDataItemList symbolDataList);
}
