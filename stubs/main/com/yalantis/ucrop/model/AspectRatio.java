/* Stand-in for uCrop (com.yalantis:ucrop), which no registry serves here: an aspect ratio preset. */
package com.yalantis.ucrop.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AspectRatio implements Parcelable {
    private final String aspectRatioTitle;
    private final float aspectRatioX;
    private final float aspectRatioY;

    public AspectRatio(String aspectRatioTitle, float aspectRatioX, float aspectRatioY) {
        this.aspectRatioTitle = aspectRatioTitle;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    public AspectRatio(Parcel in) {
        this.aspectRatioTitle = in.readString();
        this.aspectRatioX = in.readFloat();
        this.aspectRatioY = in.readFloat();
    }

    public String getAspectRatioTitle() {
        return aspectRatioTitle;
    }

    public float getAspectRatioX() {
        return aspectRatioX;
    }

    public float getAspectRatioY() {
        return aspectRatioY;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aspectRatioTitle);
        dest.writeFloat(aspectRatioX);
        dest.writeFloat(aspectRatioY);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AspectRatio> CREATOR = new Creator<AspectRatio>() {
        @Override
        public AspectRatio createFromParcel(Parcel in) {
            return new AspectRatio(in);
        }

        @Override
        public AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }
    };
}
