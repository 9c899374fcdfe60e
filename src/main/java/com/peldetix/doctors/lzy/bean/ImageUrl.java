/*
 * Names a stored image by id and file extension; ImageUtils builds its address as base path + "/"
 * + id + "." + ext, so id "a1" with ext "png" ends in "/a1.png".
 */
package com.peldetix.doctors.lzy.bean;

import java.io.Serializable;

/**
 * 图片地址 {"id","ext"}
 */
public class ImageUrl implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String ext;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
