/*
 * Holds JsonModelParser, which merges answered symbol data into a list that is prefilled, one slot
 * per requested symbol, in request order.
 */
package com.mirovel.android.core.common.util;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItemList;

import java.util.List;

/** Parsers of symbol data answers. */
public final class ModelParsers {

  /**
   * Private so that this holder class cannot be instantiated.
   */
  private ModelParsers() {
  }

  /** Puts the answered items in the order of the requested symbols (matched by mobile code); unanswered ones stay empty. */
  public static class JsonModelParser {

    public SymbolDataItemList parse(List<Symbol> symbols, List<SymbolDataItem> answered) {
      // Starts with one slot per requested symbol, so the result keeps the request's length and
      // order whatever the answer contains.
      SymbolDataItemList list = SymbolDataItemList.createFromSymbolList(symbols);
      List<SymbolDataItem> items = list.getAsList();
      for (int i = 0; i < items.size(); i++) {
        // Every answered item is checked against every slot, so with two answers for one code the
        // later one wins. Requested A and B with answers for B only leave B filled and A
        // unchanged.
        for (SymbolDataItem item : answered) {
          // An answered item with a null code never matches, and neither does one whose code was
          // not requested.
          if (item.getMobileCode() != null && item.getMobileCode().equals(items.get(i).getMobileCode())) {
            items.set(i, item);
          }
        }
      }
      return list;
    }
  }
}
