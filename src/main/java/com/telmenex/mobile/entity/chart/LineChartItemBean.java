/*
 * Carries a pair of double values for a line chart, shouldDone and unDone, and can be passed
 * through a Parcel; with the no-argument constructor both start at 0.0.
 */
package com.telmenex.mobile.entity.chart;

import android.os.Parcel;
import android.os.Parcelable;

public class LineChartItemBean implements Parcelable {

    private double shouldDone;
    private double unDone;

    public LineChartItemBean() {
    }

    public LineChartItemBean(double shouldDone, double unDone) {
        this.shouldDone = shouldDone;
        this.unDone = unDone;
    }

    public static final Creator<LineChartItemBean> CREATOR = new Creator<LineChartItemBean>() {
        @Override
        public LineChartItemBean[] newArray(int size) {
            return new LineChartItemBean[size];
        }

        @Override
        public LineChartItemBean createFromParcel(Parcel source) {
            return new LineChartItemBean(source);
        }
    };

    public double getShouldDone() {
        return shouldDone;
    }

    public void setShouldDone(double shouldDone) {
        this.shouldDone = shouldDone;
    }

    public double getUnDone() {
        return unDone;
    }

    public void setUnDone(double unDone) {
        this.unDone = unDone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as shouldDone then unDone; the Parcel constructor reads them back in that same
        // order, and swapping either side would exchange the two values.
        dest.writeDouble(shouldDone);
        dest.writeDouble(unDone);
    }

    public LineChartItemBean(Parcel in) {


        shouldDone = in.readDouble();
        unDone = in.readDouble();
    }
}
