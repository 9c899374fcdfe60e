/*
 * Holds one post under a topic: its id, content, the replyToPost value and the author's name.
 * PostExpandableAdapter shows userName and URL-decodes content before display, so content is kept
 * here in encoded form.
 */
package com.peldetix.doctors.lzy.bean;

/**
 * 话题下的帖子（第一条为正文，其余为回复）
 */
public class PostsBean {

    private String id;
    private String content;
    private String replyToPost;
    private String userName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyToPost() {
        return replyToPost;
    }

    public void setReplyToPost(String replyToPost) {
        this.replyToPost = replyToPost;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
