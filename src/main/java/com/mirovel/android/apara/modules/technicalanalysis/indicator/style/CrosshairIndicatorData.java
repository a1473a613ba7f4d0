/*
 * One indicator's crosshair reading: a name, which is set only through setName and shown only in
 * toString, and its list of point values. The list stays null until setPointDataList is called,
 * and getPoints returns the same reference that was set.
 */
package com.mirovel.android.apara.modules.technicalanalysis.indicator.style;

import java.util.List;

public class CrosshairIndicatorData {

    private String name;
    private List<CrosshairIndicatorPointData> pointDataList;

    public void setName(String name){
        this.name = name;
    }

    public void setPointDataList(List<CrosshairIndicatorPointData> pointDataList){
        this.pointDataList = pointDataList;
    }

    public List<CrosshairIndicatorPointData> getPoints() {
        return pointDataList;
    }

    @Override
    public String toString() {
        return "CrosshairIndicatorData{" +
                "name='" + name + '\'' +
                ", crosshairIndicatorPointDataList=" + pointDataList +
                '}';
    }

}
