/*
 * Holds the logged-in user's id, name and portrait image; the nested ImageID adds nothing to
 * ImageUrl and only gives the portrait field its own type name.
 */
package com.peldetix.doctors.lzy.bean;

/**
 * 当前登录用户
 */
public class User {

    private String id;
    private String name;
    private ImageID portraitImage;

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

    public ImageID getPortraitImage() {
        return portraitImage;
    }

    public void setPortraitImage(ImageID portraitImage) {
        this.portraitImage = portraitImage;
    }

    public static class ImageID extends ImageUrl {
    }
}
