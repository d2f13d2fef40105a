/*
 * Plain Parcelable holder for a service's name, an int image value and a dateil string. The
 * two-argument constructor leaves dateil null. writeToParcel writes name, image and dateil, and
 * the Parcel constructor reads them back in that same order, so both must change together.
 */
package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceBean implements Parcelable {

    private String name;
    private int image;
    private String dateil;

    public ServiceBean() {
    }

    public ServiceBean(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public ServiceBean(String name, int image, String dateil) {
        this.name = name;
        this.image = image;
        this.dateil = dateil;
    }

    public String getDateil() {
        return dateil;
    }

    public void setDateil(String dateil) {
        this.dateil = dateil;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(name);
        dest.writeInt(image);
        dest.writeString(dateil);
    }

    public ServiceBean(Parcel in) {
        // Reads in write order; moving one read would shift every value after it.
        this.name = in.readString();
        this.image = in.readInt();
        this.dateil = in.readString();
    }

    public static final Parcelable.Creator<ServiceBean> CREATOR =
            new Parcelable.Creator<ServiceBean>() {
                public ServiceBean createFromParcel(Parcel in) {
                    return new ServiceBean(in);
                }

                public ServiceBean[] newArray(int size) {
                    return new ServiceBean[size];
                }

            };
}
