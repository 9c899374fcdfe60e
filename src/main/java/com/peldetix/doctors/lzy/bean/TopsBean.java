/*
 * Holds one topic within a board: its id, title, summary and the author's user name, each a plain
 * string property with no validation, so any value that is never set stays null.
 */
package com.peldetix.doctors.lzy.bean;

/**
 * 版块下的话题
 */
public class TopsBean {

    private String id;
    private String title;
    private String summary;
    private String userName;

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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
