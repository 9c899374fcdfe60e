/*
 * A plain holder for one points-detail row with name, amount and time. All three are kept as
 * strings, so any numeric or date formatting is left to the caller.
 */
package com.peldetix.doctors.model;

/**
 * 积分明细
 */
public class WalletBean {

    private String name;
    private String num;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
