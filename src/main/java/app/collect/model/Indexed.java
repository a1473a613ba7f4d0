/*
 * Contract for items exposing a string key; IndexedList uses it to look them up.
 */
package app.collect.model;

public interface Indexed {
    public String getIndex();

}
