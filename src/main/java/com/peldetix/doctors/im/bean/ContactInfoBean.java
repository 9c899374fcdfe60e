/*
 * Plain data holder for a contact's profile: the name, the name of the group the contact is in,
 * and a portrait image reference.
 */
package com.peldetix.doctors.im.bean;

import com.peldetix.doctors.lzy.bean.ImageUrl;

/**
 * 联系人资料
 */
public class ContactInfoBean {

    private String name;
    private String groupName;
    /**
     * May be null when the contact has no portrait.
     */
    private ImageUrl portraitImage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ImageUrl getPortraitImage() {
        return portraitImage;
    }

    public void setPortraitImage(ImageUrl portraitImage) {
        this.portraitImage = portraitImage;
    }
}
