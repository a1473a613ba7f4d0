/*
 * Keeps a symbol's headline figures as display strings, along with two movement indicators. Each
 * call to update copies values from one data entry, then compares the new last price and time with
 * those from the previous call. updateDirection reflects the price move, and isUpdated shows
 * whether the time changed. beforeLast and beforeUpdate carry that state from one call to the
 * next.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

import com.mirovel.android.core.model.ValueDirection;
import app.collect.parse.NumberParser;
import app.collect.parse.TimeFieldParser;

/**
 * This is an internal class which stores informations about basic data elements (Time, Last Price, Buy, Sell, ...).
 */

public class RalriRaBasicData {

  protected String time;

  protected String buyPrice;

  protected String sellPrice;

  protected String dailyDifferencePercentage;

  protected String dailyDifference;

  protected String lastPrice;

  protected int type;

  protected boolean isUpdated;

  /**
   * Last price seen by the previous update; -1 means no price has been seen yet.
   */
  protected double beforeLast;

  /**
   * Time of the previous update as an integer; -1 until the first update.
   */
  protected int beforeUpdate;

  protected ValueDirection updateDirection;

  protected ValueDirection dailyChangeDirection;

  /**
   * Placeholders such as "-" make the getters return displayable text before any update has run.
   */
  public RalriRaBasicData() {
    this.beforeLast = -1d;
    this.beforeUpdate = -1;
    this.type = 0;
    this.lastPrice = "";
    this.dailyDifferencePercentage = "-";
    this.dailyDifference = "";
    this.time = "-";
    this.buyPrice = "-";
    this.sellPrice = "-";
    this.updateDirection = ValueDirection.NEUTRAL;
    this.dailyChangeDirection = ValueDirection.NEUTRAL;
    this.isUpdated = false;
  }

  public void update(RalriRaData ralriRaData) {
    this.type = ralriRaData.getType();
    this.time = ralriRaData.getSubTitle();
    this.lastPrice = ralriRaData.getValue("");
    this.dailyDifferencePercentage = ralriRaData.getValue("");
    this.dailyDifference = ralriRaData.getValue("");
    this.buyPrice = ralriRaData.getValue("buy");
    this.sellPrice = ralriRaData.getValue("");
    double d = NumberParser.parse(this.lastPrice).toDouble();

    // On the first update the previous price is seeded with the current one, so the first
    // comparison is between equal values.
    if (this.beforeLast == -1d) {
      this.beforeLast = d;
    }

    this.updateDirection = ValueDirection.compare(this.beforeLast, d);
    // Colons are removed and dashes become zeros before conversion, so "14:35:20" turns into
    // "143520" and the placeholder "-" turns into "0".
    int timeInt = TimeFieldParser.toInt(this.time.replace(":", "").replace("-", "0"));

    // isUpdated needs a previous time, so the first update always clears it. A later update sets
    // it only when the time changed, for example from 143520 to 143525.
    if (this.beforeUpdate != -1 && (this.beforeUpdate != timeInt)) {
      this.isUpdated = true;
    } else {
      this.isUpdated = false;
    }

    // Derived from the parsed daily difference alone, independent of any previous call.
    this.dailyChangeDirection = ValueDirection.fromValue(NumberParser.parse(this.dailyDifference).toDouble());
    // The next update compares with this one
    this.beforeLast = d;
    this.beforeUpdate = timeInt;
  }

  public int getType() {
    return this.type;
  }

  public String getTime() {
    return time;
  }

  public String getBuyPrice() {
    return buyPrice;
  }

  public String getSellPrice() {
    return sellPrice;
  }

  public String getDailyDifferencePercentage() {
    return dailyDifferencePercentage;
  }

  public String getDailyDifference() {
    return dailyDifference;
  }

  public String getLastPrice() {
    return lastPrice;
  }

  public ValueDirection getUpdateDirection() {
    return updateDirection;
  }

  public ValueDirection getDailyChangeDirection() {
    return dailyChangeDirection;
  }

  public boolean isUpdated() {
    return isUpdated;
  }

  public double getBeforeLast() {
    return beforeLast;
  }

  public int getBeforeUpdate() {
    return beforeUpdate;
  }

}
