/*
 * Holds one product: its id, name, description, scale, doctor count and an image reference. Scale
 * and doctorCount are kept as strings, so no number parsing or range check happens here.
 */
package com.peldetix.doctors.lzy.bean;

import java.io.Serializable;

/**
 * 商品
 */
public class MyGoodBean implements Serializable {
    /**
     * The fixed serialVersionUID keeps serialized products readable across compatible changes;
     * ImageUrl is Serializable too, so a whole product, image included, can be serialized.
     */
    private static final long serialVersionUID = 1L;

    private String id;//商品id
    private String name;
    private String description;
    private String scale;
    private String doctorCount;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getDoctorCount() {
        return doctorCount;
    }

    public void setDoctorCount(String doctorCount) {
        this.doctorCount = doctorCount;
    }

    public ImageUrl getImage() {
        return image;
    }

    public void setImage(ImageUrl image) {
        this.image = image;
    }
}
