/*
 * Friend entry used by the contact lists. It carries the id, name and portrait, gives the name to
 * the pinyin index library as its sort target, and orders friends by index letter and then by
 * name, with '#' last. It is Parcelable: writeToParcel writes the id, name, portrait id and
 * portrait ext as four strings in a fixed order, and the Parcel constructor reads them back in
 * that order.
 */
package com.peldetix.doctors.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.peldetix.doctors.im.util.PinYinUtil;
import com.peldetix.doctors.lzy.bean.ImageUrl;

/**
 * 好友（通讯录联系人），id 为好友的用户id
 */
public class FriendBean extends BaseIndexPinyinBean implements Parcelable, Comparable<FriendBean> {

    private String id;
    public String name;
    private ImageUrl portraitImage;

    public FriendBean() {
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

    public ImageUrl getPortraitImage() {
        return portraitImage;
    }

    public void setPortraitImage(ImageUrl portraitImage) {
        this.portraitImage = portraitImage;
    }

    /**
     * The index library turns this text into pinyin to build the index tag that getFirstLetter
     * reads.
     */
    @Override
    public String getTarget() {
        return name;
    }

    /**
     * 索引字母 A-Z，其他为 '#'
     */
    public char getFirstLetter() {
        String tag = getBaseIndexTag();
        if (tag != null && tag.length() > 0) {
            return tag.charAt(0);
        }
        if (name == null || name.length() == 0) {
            return '#';
        }
        char first = PinYinUtil.covertHanziToPinyin(name).toUpperCase().charAt(0);
        return first >= 'A' && first <= 'Z' ? first : '#';
    }

    @Override
    public int compareTo(FriendBean another) {
        char l1 = getFirstLetter();
        char l2 = another.getFirstLetter();
        if (l1 != l2) {
            if (l1 == '#') {
                return 1;
            }
            if (l2 == '#') {
                return -1;
            }
            return l1 - l2;
        }
        String n1 = name == null ? "" : name;
        String n2 = another.name == null ? "" : another.name;
        return n1.compareTo(n2);
    }

    /**
     * Must read in the same order writeToParcel writes. A portrait is rebuilt only when its id was
     * non-null, so a portrait that had a null id comes back as null.
     */
    protected FriendBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        String imageId = in.readString();
        String imageExt = in.readString();
        if (imageId != null) {
            portraitImage = new ImageUrl();
            portraitImage.setId(imageId);
            portraitImage.setExt(imageExt);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // A missing portrait is written as two nulls, so the field count stays at four either way.
        dest.writeString(portraitImage != null ? portraitImage.getId() : null);
        dest.writeString(portraitImage != null ? portraitImage.getExt() : null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FriendBean> CREATOR = new Creator<FriendBean>() {
        @Override
        public FriendBean createFromParcel(Parcel in) {
            return new FriendBean(in);
        }

        @Override
        public FriendBean[] newArray(int size) {
            return new FriendBean[size];
        }
    };
}
