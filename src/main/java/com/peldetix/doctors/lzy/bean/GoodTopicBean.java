/*
 * Holds a course topic linked to a product: its id, its title and a cover image given as id plus
 * extension, which ImageUtils.getImgUrl can turn into an address.
 */
package com.peldetix.doctors.lzy.bean;

/**
 * 商品相关课程（话题）
 */
public class GoodTopicBean {

    private String id;
    private String title;
    private ImageUrl cover;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ImageUrl getCover() {
        return cover;
    }

    public void setCover(ImageUrl cover) {
        this.cover = cover;
    }
}
