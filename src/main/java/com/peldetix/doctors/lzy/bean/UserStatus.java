/*
 * Wraps the user of the session response; user stays null until it is set.
 */
package com.peldetix.doctors.lzy.bean;

/**
 * /user/session 的结果 {"user": User}
 */
public class UserStatus {

    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
