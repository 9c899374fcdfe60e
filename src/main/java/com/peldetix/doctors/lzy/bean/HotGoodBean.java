/*
 * Holds a popular product: its product id, its name and an image reference made of an id and an
 * extension, each exposed through plain getters and setters.
 */
package com.peldetix.doctors.lzy.bean;

/**
 * 热门商品
 */
public class HotGoodBean {

    private String id;//商品id
    private String name;
    private ImageUrl image;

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

    public ImageUrl getImage() {
        return image;
    }

    public void setImage(ImageUrl image) {
        this.image = image;
    }
}
