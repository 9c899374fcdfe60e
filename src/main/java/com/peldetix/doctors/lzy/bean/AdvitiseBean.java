/*
 * Holds one advertising item: its id, image reference, the module and module id it points to, a
 * link, title, summary and start time. It is Serializable together with its image type, so a whole
 * item can be stored or passed in serialized form.
 */
package com.peldetix.doctors.lzy.bean;

import java.io.Serializable;

/**
 * 广告素材（轮播图、公告、活动）
 */
public class AdvitiseBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized items readable after compatible changes,
     * instead of depending on a computed default.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private ImageAddress image;
    private String module;//模块（event,product,info）
    private String moduleID;
    private String link;
    private String title;
    private String summary;
    private String startAt;//[yyyy,MM,dd,HH,mm]

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ImageAddress getImage() {
        return image;
    }

    public void setImage(ImageAddress image) {
        this.image = image;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getModuleID() {
        return moduleID;
    }

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getStartAt() {
        return startAt;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    /**
     * Adds nothing to ImageUrl; it only names the image field's type and inherits id, ext and
     * Serializable.
     */
    public static class ImageAddress extends ImageUrl {
    }
}
