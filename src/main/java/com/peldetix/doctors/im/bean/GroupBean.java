/*
 * Friend group with an id and a name. It is Parcelable so it can be passed in an Intent, and the
 * Parcel constructor reads the two strings in the order writeToParcel writes them.
 */
package com.peldetix.doctors.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 好友分组
 */
public class GroupBean implements Parcelable {

    private String id;
    private String name;

    public GroupBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * If the field order changes here, it must change the same way in writeToParcel, or the id and
     * name swap.
     */
    protected GroupBean(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupBean> CREATOR = new Creator<GroupBean>() {
        @Override
        public GroupBean createFromParcel(Parcel in) {
            return new GroupBean(in);
        }

        @Override
        public GroupBean[] newArray(int size) {
            return new GroupBean[size];
        }
    };
}
