/*
 * Pairs an indexed list of columns with a map from integer column id to a selected column.
 * Instances come only from the static factory. Lookups go to the selected-column map alone; the
 * full list appears only in the text form.
 */
package com.mirovel.android.core.configuration.model;

import app.collect.model.DefaultMap;
import app.collect.model.IndexedList;

public class ColumnList {

    private IndexedList<Column> columnList;
    private DefaultMap<Integer, Column> selectedColumnList;

    private ColumnList(IndexedList<Column> columnList, DefaultMap<Integer, Column> selectedColumnList) {
        this.columnList = columnList;
        this.selectedColumnList = selectedColumnList;
    }

    public static ColumnList create(IndexedList<Column> columnList, DefaultMap<Integer, Column> selectedColumnList) {
        return new ColumnList(columnList, selectedColumnList);
    }

    @Override
    public String toString() {
        return "ColumnList{" +
                "columnList=" + columnList +
                ", selectedColumnList=" + selectedColumnList +
                '}';
    }

    /**
     * Returns what the DefaultMap gives for the id; for an id with no entry, DefaultMap decides
     * the result.
     */
    public Column getSelectedColumn(int columnId) {
        return selectedColumnList.get(columnId);
    }
}
