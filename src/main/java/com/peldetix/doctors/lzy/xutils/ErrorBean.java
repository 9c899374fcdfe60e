package com.peldetix.doctors.lzy.xutils;

/**
 * 接口错误应答中的 error 对象：{"message": "..."}
 */
public class ErrorBean {
    public String message;
}
