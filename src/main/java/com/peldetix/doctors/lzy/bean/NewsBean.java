/*
 * Holds one board of the academic section: its id, name, description and cover image. ImageID is
 * an empty ImageUrl subclass, so the cover is still just an id plus an extension.
 */
package com.peldetix.doctors.lzy.bean;

/**
 * 学术汇版块
 */
public class NewsBean {

    private String id;
    private String name;
    private String description;
    private ImageID cover;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ImageID getCover() {
        return cover;
    }

    public void setCover(ImageID cover) {
        this.cover = cover;
    }

    public static class ImageID extends ImageUrl {
    }
}
