/*
 * Callback that formats one axis value of type T as label text.
 */
package com.mirovel.android.core.view.linechart.datamodel;

/**
 * Turns an axis value into its label text.
 */
public interface LabelDisplayProvider<T> {
    String getLabel(T param);
}
