package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One itemized line of a TenderDetail. Nothing reads or fills its values yet, so it carries none
 * through a Parcel.
 */
public class TenderItemizedDetail implements Parcelable {

    public TenderItemizedDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<TenderItemizedDetail> CREATOR = new Creator<TenderItemizedDetail>() {
        @Override
        public TenderItemizedDetail createFromParcel(Parcel source) {
            return new TenderItemizedDetail();
        }

        @Override
        public TenderItemizedDetail[] newArray(int size) {
            return new TenderItemizedDetail[size];
        }
    };
}
