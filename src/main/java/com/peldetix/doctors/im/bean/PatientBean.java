/*
 * Data for a pending friend request: the requester's user id, name and portrait. AddCustAdapter
 * shows an accept button only when userIDFrom is non-null.
 */
package com.peldetix.doctors.im.bean;

import com.peldetix.doctors.lzy.bean.ImageUrl;

/**
 * 待接受的好友请求，userIDFrom 为请求人的用户id
 */
public class PatientBean {

    private String userIDFrom;
    private String name;
    private ImageUrl portraitImage;

    public String getUserIDFrom() {
        return userIDFrom;
    }

    public void setUserIDFrom(String userIDFrom) {
        this.userIDFrom = userIDFrom;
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
}
